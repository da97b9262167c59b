/*
 * Shows patient rows in a RecyclerView and keeps one selected row, whose rounded background turns
 * yellow. Each row shows the name, age, disease names, number, avatar, a count and a sex icon.
 * Callers fill the list with addAllData, which appends and redraws. clearData empties the list
 * without notifying, so a refill or notify call should follow. setDefSelect sets the selection
 * from outside; a row click passes the row's adapter position and parsed id to the listener from
 * setOnItemClickListener, then moves the selection to that row.
 */
package com.telnolix.fox.views.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolix.fox.R;
import com.telnolix.fox.modules.UserAppIndexEntry;
import com.telnolix.fox.views.weights.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * setDefSelect or a click changes it.
     */
    private int selectedPosition = 0;
    private Context mContext;
    private List<UserAppIndexEntry.DataBean.PatientBean> dataList = new ArrayList<>();

    public RecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it show only
     * after a notify call.
     */
    public List<UserAppIndexEntry.DataBean.PatientBean> getDataList() {
        return dataList;
    }

    /**
     * Appends after any existing rows instead of replacing them; call clearData first to replace
     * the contents.
     */
    public void addAllData(List<UserAppIndexEntry.DataBean.PatientBean> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 设置默认选中项
     **/
    public void setDefSelect(int position) {
        // There is no range check here; a position outside the list leaves every row white,
        // including row 0, because the selection is then not 0.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Does not call notifyDataSetChanged, so the view keeps its old rows until the next
        // notify, such as the one in addAllData.
        this.dataList.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each disease name is followed by 、, so two names A and B give A、B、; a null or empty
        // disease list leaves the text empty.
        StringBuffer buffer = new StringBuffer();
        if (dataList.size() > 0) {
            if (dataList.get(position).getDiseasesList() != null && dataList.get(position).getDiseasesList().size() > 0) {
                for (int i = 0; i < dataList.get(position).getDiseasesList().size(); i++) {
                    buffer.append(dataList.get(position).getDiseasesList().get(i).getDName() + "、");
                }
            }
            holder.tvName.setText(dataList.get(position).getPName());
            holder.tvAge.setText(dataList.get(position).getAge() + "岁");
            holder.tvDName.setText(buffer);
            holder.tvCode.setText(dataList.get(position).getPatientNumber());
            //占位图
            if ("".equals(dataList.get(position).getHeadImgurl()) || dataList.get(position).getHeadImgurl() == null) {
                // Sex code 1 picks the boy picture and 0 the girl picture as the avatar
                // background; any other code sets no background here.
                if ("1".equals(dataList.get(position).getSex())) {
                    holder.vhImgAvatar.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pic_boy));
                } else if ("0".equals(dataList.get(position).getSex())) {
                    holder.vhImgAvatar.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pic_girl));
                }
            }
            // Picasso refuses an empty path; null clears the row's picture, so the placeholder shows.
            Picasso.with(mContext).load(TextUtils.isEmpty(dataList.get(position).getHeadImgurl()) ? null : dataList.get(position).getHeadImgurl()).into(holder.vhImgAvatar);
            holder.tvLoginNowUsed.setText(String.valueOf(dataList.get(position).getAlreadyCureNum()));
            // Same codes for the sex icon: 1 gives male and 0 gives female; other values leave the
            // icon as it was.
            if ("1".equals(dataList.get(position).getSex())) {
                holder.imgSex.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.icon_male));
            } else if ("0".equals(dataList.get(position).getSex())) {
                holder.imgSex.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.icon_female));
            }
            // The background is chosen in layers, and each later step overrides the earlier ones:
            // white by the row's place, then yellow for the selected row, then row 0 forced to
            // upper yellow, then back to upper white unless row 0 is the selection. With 5 rows
            // and selection 2, row 0 is upper white, row 2 is middle yellow and row 4 is lower
            // white. A single row is row 0, so it gets the upper shape.
            if (position == (dataList.size() - 1)) {
                holder.rlyRecycleItem.setBackground(mContext.getResources().getDrawable(R.drawable.home_bg_lower_white));
            } else {
                holder.rlyRecycleItem.setBackground(mContext.getResources().getDrawable(R.drawable.home_bg_in_white));
            }
            if (position == 0) {
                holder.rlyRecycleItem.setBackground(mContext.getResources().getDrawable(R.drawable.home_bg_upper_white));
            }


            if (selectedPosition == position) {
                if (position == (dataList.size() - 1)) {

                    holder.rlyRecycleItem.setBackground(mContext.getResources().getDrawable(R.drawable.home_bg_lower_yellow));
                } else {
                    holder.rlyRecycleItem.setBackground(mContext.getResources().getDrawable(R.drawable.home_bg_in_yellow));
                }


            }
            // Row 0 turns yellow here whatever the selection; the next check undoes this when
            // another row is selected.
            if (position == 0) {
                holder.rlyRecycleItem.setBackground(mContext.getResources().getDrawable(R.drawable.home_bg_upper_yellow));
            }

            if (selectedPosition != 0 && position == 0) {
                holder.rlyRecycleItem.setBackground(mContext.getResources().getDrawable(R.drawable.home_bg_upper_white));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setOnItemClickListener must have been called before any click, and the row
                    // id must parse as an int, or Integer.parseInt throws NumberFormatException.
                    // The callback gets the holder's current adapter position, while the id comes
                    // from the bind-time position.
                    mOnItemClickListener.onitemclick(v, holder, holder.getAdapterPosition(), Integer.parseInt(dataList.get(position).getId()));
                    selectedPosition = position;
                    // Rebinds the clicked row so it takes the yellow background.
                    notifyItemChanged(selectedPosition);

                }
            });
        }

    }

    public interface OnItemClickListener {
        void onitemclick(View view, ViewHolder holder, int position, int id);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Changes margins only when the view's layout params support them; otherwise the call does
     * nothing.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Holds one row's views, looked up once in the constructor so that each bind skips
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        AppCompatImageView imgSex;
        TextView tvAge;
        TextView tvDName;
        TextView tvCode;
        TextView tvLoginNowUsed;
        RoundImageView vhImgAvatar;
        private RelativeLayout rlyRecycleItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            imgSex = itemView.findViewById(R.id.img_sex);
            tvAge = itemView.findViewById(R.id.tv_age);
            tvDName = itemView.findViewById(R.id.tv_d_name);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvLoginNowUsed = itemView.findViewById(R.id.tv_login_now_used);
            rlyRecycleItem = itemView.findViewById(R.id.rly_recycle_item);
            vhImgAvatar = itemView.findViewById(R.id.vh_img_avatar);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
