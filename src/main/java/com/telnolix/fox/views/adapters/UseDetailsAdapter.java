/*
 * Shows usage records in a RecyclerView. Each row shows the patient's name and picture, the use
 * date and time, and a sex icon, on a rounded background chosen by the row's place in the list.
 * addAllData appends records and redraws, clearData empties the list without notifying, and
 * onBindViewHolder reads each record by its position.
 */
package com.telnolix.fox.views.adapters;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolix.fox.R;
import com.telnolix.fox.modules.FindInstrumentEntry;
import com.telnolix.fox.views.weights.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UseDetailsAdapter extends RecyclerView.Adapter<UseDetailsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Grows only through addAllData and shrinks only through clearData; getItemCount reports its
     * size.
     */
    private List<FindInstrumentEntry.DataBean.ListWechatScanOrdersBean> dataList = new ArrayList<>();

    public UseDetailsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends after the current records and logs the total and the added count; 5 existing plus 3
     * new logs dataList = 8, list = 3. A null list throws NullPointerException from addAll.
     */
    public void addAllData(List<FindInstrumentEntry.DataBean.ListWechatScanOrdersBean> data) {
        this.dataList.addAll(data);
        Log.i("info", "购买记录大小" + "dataList = " + dataList.size() + ",list = " + data.size());
        notifyDataSetChanged();
    }


    public void clearData() {
        // Leaves the view unchanged until the next notify, such as the one in addAllData.
        this.dataList.clear();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.use_details_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A record without a patient shows an empty name and picture. Any other exception while
        // binding is printed and the row keeps whatever the holder showed before.
        try {
            FindInstrumentEntry.DataBean.ListWechatScanOrdersBean.PatientBean patient = dataList.get(position).getPatient();
            if (patient == null) {
                // An empty bean lets the getters below run without null checks.
                patient = new FindInstrumentEntry.DataBean.ListWechatScanOrdersBean.PatientBean();
            }
            // The first row gets the upper shape, the last row the lower and the others the
            // middle. A single row is both first and last, and ends with the upper shape because
            // the row 0 check runs last.
            if (position == (dataList.size() - 1)) {
                holder.rlyUseDetailsItem.setBackground(mContext.getResources().getDrawable(R.drawable.home_bg_lower_white));
            } else {
                holder.rlyUseDetailsItem.setBackground(mContext.getResources().getDrawable(R.drawable.home_bg_in_white));
            }
            if (position == 0) {
                holder.rlyUseDetailsItem.setBackground(mContext.getResources().getDrawable(R.drawable.home_bg_upper_white));
            }
            holder.tvUseDetailsName.setText(patient.getPName());
            // Date and time are joined with one space; a null part prints as null.
            holder.tvUseDetailsDate.setText(dataList.get(position).getUseDate() + " " + dataList.get(position).getUseDateTime());
            Picasso.with(mContext).load(TextUtils.isEmpty(patient.getHeadImgurl()) ? null : patient.getHeadImgurl()).into(holder.imgUseDetailsAvatar);
            // Only sex code 0 shows the female icon; every other value, null included, shows the
            // male icon.
            if ("0".equals(patient.getSex())) {
                holder.imgUseDetailsSex.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.icon_female));
            } else {
                holder.imgUseDetailsSex.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.icon_male));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * Holds one row's views, found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView imgUseDetailsAvatar;
        private TextView tvUseDetailsName;
        private TextView tvUseDetailsDate;
        private TextView tvUseDetailsTime;
        private AppCompatImageView imgUseDetailsSex;
        private RelativeLayout rlyUseDetailsItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUseDetailsAvatar = itemView.findViewById(R.id.img_use_details_avatar);
            tvUseDetailsName = itemView.findViewById(R.id.tv_use_details_name);
            tvUseDetailsDate = itemView.findViewById(R.id.tv_use_details_date);
            tvUseDetailsTime = itemView.findViewById(R.id.tv_use_details_time);
            imgUseDetailsSex = itemView.findViewById(R.id.img_use_details_sex);
            rlyUseDetailsItem = itemView.findViewById(R.id.rly_use_details_item);

        }
    }
}
