/*
 * Shows a device's usage counts and its order list. onCreate binds the views, asks the home screen
 * to read the firmware version over serial and opens a loading dialog. It then requests the order
 * list through the presenter, which answers in callBackFindInstrument. Each onResume requests the
 * used and remaining counts, answered in getUsagecountCallBack, and refreshes the device id and
 * version labels from HomeActivity's static fields. The buy button passes the two displayed counts
 * to PayActivity as strings.
 */
package com.telnolix.fox.views.actionbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnolix.fox.R;
import com.telnolix.fox.managers.AppScreenMgr;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.modules.FindInstrumentEntry;
import com.telnolix.fox.serial.SerialData;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.views.adapters.UseDetailsAdapter;
import com.telnolix.fox.views.base.BaseActivity;
import com.telnolix.fox.views.mvp.usedetailfragment.UseDetailsPresenter;
import com.telnolix.fox.views.mvp.usedetailfragment.UseDetailsPresenterImpl;
import com.telnolix.fox.views.mvp.usedetailfragment.UseDetailsView;
import com.telnolix.fox.views.notifications.LoadingDialog;

public class UseDetailsActivity extends BaseActivity implements UseDetailsView {

    public static final String TAG = "UseDetailsActivity";
    @BindView(R.id.img_details_back)
    AppCompatImageView imgDetailsBack;
    @BindView(R.id.tv_surplus_count)
    TextView tvSurplusCount;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_used_count)
    TextView tvUsedCount;
    @BindView(R.id.use_details_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lay_no_pay_record)
    LinearLayout LayNoPayRecord;
    @BindView(R.id.tv_instrument_number)
    TextView tvInstrumentNumber;
    private UseDetailsPresenter presenter;
    private UseDetailsAdapter mUseDetailsAdapter;
    SharedPreferencesMgr shared;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_firmware_version)
    TextView tvFirmwareVersion;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_details);

        // Binding has to come first, because the recycler view and labels used further down stay
        // null until it runs.
        ButterKnife.bind(this);
        // HOME is checked for null, and any exception from send is only printed, so the screen
        // still opens when the serial request cannot be made.
        try {
            if (HomeActivity.HOME != null) {
                HomeActivity.HOME.send(SerialData.READ_VERSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog stays open until callBackFindInstrument dismisses it, whatever return code
        // comes back.
        dialog = LoadingDialog.showDialog(UseDetailsActivity.this);
        dialog.show();
        shared = new SharedPreferencesMgr(this, ApiManager.FILE_NAME_DOCUMENT);
        presenter = new UseDetailsPresenterImpl(this);
        // The saved open id defaults to an empty string when none was stored; it is sent together
        // with the device id that HomeActivity holds.
        presenter.findInstrument(HomeActivity.DeviceID,shared.getSharedPreference(ApiManager.OPENID,"").toString());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mUseDetailsAdapter = new UseDetailsAdapter(this);
        mRecyclerView.setAdapter(mUseDetailsAdapter);
    }

    /**
     * Empties the adapter and then notifies it, so the list redraws with no rows.
     */
    public void clearData() {
        mUseDetailsAdapter.clearData();
        mUseDetailsAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.img_details_back)
    public void onImgDetailsBackClicked() {
        this.finish();
    }

    @OnClick(R.id.tv_buy)
    public void onTvBuyClicked() {
        Intent intent = new Intent(this, PayActivity.class);
        // The extras are the label texts as shown. They carry whatever getUsagecountCallBack last
        // wrote, or the layout's own text if no count has arrived yet.
        intent.putExtra("usenum", tvUsedCount.getText().toString());
        intent.putExtra("effectivenum", tvSurplusCount.getText().toString());
        startActivity(intent);
    }

    public String[] arrNotifications = new String[512];

    public String[] pendingData = new String[512];

    @Override
    public void callBackFindInstrument(FindInstrumentEntry.DataBean data, boolean isSuccess, String returnCode) {
        if (dialog.isShowing())
            dialog.dismiss();
        // Return codes are compared as strings. "200" shows the list or the empty state, "400" is a
        // query failure, and anything else is reported as a server error.
        if ("200".equals(returnCode)) {
            // An empty order list hides the recycler and shows the no-record layout. A non-empty
            // one does the reverse and hands the rows to the adapter.
            if (data.getListWechatScanOrders().size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                LayNoPayRecord.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                LayNoPayRecord.setVisibility(View.GONE);
                mUseDetailsAdapter.addAllData(data.getListWechatScanOrders());
                Log.e("OkHttp", "查询成功");
            }
        } else if ("400".equals(returnCode)) {
            // The 2000 passed to ToastUtil.show is the same for both failure messages.
            ToastUtil.show(this, "查询失败", 2000);
        } else {
            ToastUtil.show(this, "服务器异常", 2000);
        }
    }

    @Override
    public void getUsagecountCallBack(int usagecount, int reaminingusage) {
        tvUsedCount.setText(String.valueOf(usagecount));
        tvSurplusCount.setText(String.valueOf(reaminingusage));
        // The threshold is inclusive: 30 remaining turns the label pink, 31 turns it yellow.
        if (reaminingusage <= 30) {
            tvSurplusCount.setTextColor(getResources().getColor(R.color.colorPink));
        } else {
            tvSurplusCount.setTextColor(getResources().getColor(R.color.colorYellow));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Placing this in onResume re-fetches the counts each time the screen comes back to the
        // foreground, for example after returning from PayActivity.
        presenter.getUsagecount(HomeActivity.DeviceID);
        tvInstrumentNumber.setText(HomeActivity.DeviceID);

        tvAppVersion.setText("软件:"+ AppScreenMgr.getVersionName(this));
        // FirmwareVersion is read as it stands when the screen resumes, so it may not yet reflect
        // the reply to the READ_VERSION request sent in onCreate.
        tvFirmwareVersion.setText("固件:"+ HomeActivity.FirmwareVersion);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that arrives before onCreate assigned the presenter.
        // Otherwise the presenter is told the view is gone.
        if (presenter!=null){
            presenter.onDestroyView();
        }
    }
}
