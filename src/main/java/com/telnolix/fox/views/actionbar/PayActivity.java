/*
 * Lets a user choose how many uses to buy for a device, shows the unit price and the total, and
 * starts a payment by WeChat or Alipay. onCreate asks the presenter for the unit price and fills
 * the device number and counts from HomeActivity.DeviceID and the intent extras. onResume asks the
 * presenter for the counts again. The presenter answers through the PayView callbacks, and
 * DMQPayOrderSuccessCallBack opens the WeChat payment. The plus and minus buttons change the count
 * in steps of ten and recompute the total from the price text.
 */
package com.telnolix.fox.views.actionbar;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnolix.fox.R;
import com.telnolix.fox.alipay.MyALipayUtils;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.modules.DMQPayOrderBean;
import com.telnolix.fox.modules.WXPayUtils;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.views.base.BaseActivity;
import com.telnolix.fox.views.mvp.payfragment.PayPresenter;
import com.telnolix.fox.views.mvp.payfragment.PayPresenterImpl;
import com.telnolix.fox.views.mvp.payfragment.PayView;

public class PayActivity extends BaseActivity implements PayView {

    /**
     * These are the values of mPaymentMethod that the switch in onBtnPayClicked matches on. The
     * field starts at 1, which is WeChat.
     */
    private final int PAYMENT_METHOD_WX = 1;
    private final int PAYMENT_METHOD_ALI = 2;
    @BindView(R.id.img_pay_back)
    AppCompatImageView imgDetailsBack;
    @BindView(R.id.tv_surplus_count)
    TextView tvSurplusCount;
    @BindView(R.id.tv_used_count)
    TextView tvUsedCount;
    @BindView(R.id.img_btn_reduce)
    AppCompatImageView imgBtnReduce;
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;
    @BindView(R.id.tv_plus_count)
    TextView tvPlusCount;
    @BindView(R.id.img_btn_plus)
    AppCompatImageView imgBtnPlus;
    @BindView(R.id.tv_current_pay_count)
    TextView tvCurrentPayCount;
    @BindView(R.id.tv_pay_total_amount)
    TextView tvPayTotalAmount;
    @BindView(R.id.tv_btn_we_chat_pay)
    TextView tvBtnWeChatPay;
    @BindView(R.id.tv_btn_ali_pay)
    TextView tvBtnAliPay;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_instrument_number)
    TextView tvInstrumentNumber;

    //创建SharedPreferencesMgr类的对象shared
    SharedPreferencesMgr shared;

    // 支付方式
    private int mPaymentMethod = 1;

    private PayPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        //初始化SharedPreferencesMgr类的对象shared
        shared = new SharedPreferencesMgr(this, ApiManager.FILE_NAME_DOCUMENT);
        // The presenter gets this activity as its PayView, so its results come back through the
        // callback methods below.
        presenter = new PayPresenterImpl(this);
        Log.e("OkHttp", "单价查询");
        presenter.getUnitPrice();
        // WeChat is shown as selected at start, matching mPaymentMethod's starting value of 1.
        tvBtnWeChatPay.setSelected(true);

        tvInstrumentNumber.setText(HomeActivity.DeviceID);
        // The intent values are shown until getUsagecountCallBack, requested from onResume,
        // overwrites them.
        tvSurplusCount.setText(getIntent().getStringExtra("effectivenum"));
        tvUsedCount.setText(String.valueOf(getIntent().getStringExtra("usenum")));
    }

    @OnClick(R.id.img_pay_back)
    public void onImgDetailsBackClicked() {
        this.finish();

    }

    @OnClick(R.id.img_btn_reduce)
    public void onImgBtnReduceClicked() {
        //消耗次数减少功能
        int a = Integer.parseInt(tvPayCount.getText().toString());
        // The count is read back from the text, so parseInt throws if tvPayCount does not hold an
        // integer. For example, 20 becomes 10.
        if (a > 0)
            a -= 10;
        tvPayCount.setText(String.valueOf(a));
        tvCurrentPayCount.setText(String.valueOf(a));
        String str = tvUnitPrice.getText().toString();
        // The total is left unchanged until setUnitPrice has filled the price. With a count of 10
        // and a price of 3, the total shows 30.
        if (!TextUtils.isEmpty(str)) {
            int b = Integer.parseInt(str);
            int total = a * b;
            tvPayTotalAmount.setText(String.valueOf(total));
        }
    }

    @OnClick(R.id.img_btn_plus)
    public void onImgBtnPlusClicked() {
        //消耗次数增加功能
        int a = Integer.parseInt(tvPayCount.getText().toString());
        // For example, 10 becomes 20, and with a unit price of 3 the total shows 60. Both count
        // labels get the same value.
        a += 10;
        tvCurrentPayCount.setText(String.valueOf(a));
        tvPayCount.setText(String.valueOf(a));
        String str = tvUnitPrice.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            int b = Integer.parseInt(str);
            int total = a * b;
            tvPayTotalAmount.setText(String.valueOf(total));
        }
    }

    @OnClick(R.id.tv_btn_we_chat_pay)
    public void onTvBtnWeChatPayClicked() {
        tvBtnWeChatPay.setSelected(true);
        tvBtnAliPay.setSelected(false);
        //微信支付
        mPaymentMethod = PAYMENT_METHOD_WX;
    }

    @OnClick(R.id.tv_btn_ali_pay)
    public void onTvBtnAliPayClicked() {
        tvBtnAliPay.setSelected(true);
        tvBtnWeChatPay.setSelected(false);
        //支付宝支付
        mPaymentMethod = PAYMENT_METHOD_ALI;
    }

    @OnClick(R.id.btn_pay)
    public void onBtnPayClicked() {
        // Only the WeChat branch goes through the presenter. Its order result reaches toWXPay
        // through DMQPayOrderSuccessCallBack.
        switch (mPaymentMethod) {
            case PAYMENT_METHOD_WX:
                //wx pay
                try {
                    // The count is saved under BUYNUM before the order is sent. If the count or
                    // the stored USERID fails to parse, the catch skips the order call, but the
                    // BUYNUM value may already be written.
                    shared.put(ApiManager.BUYNUM, Integer.parseInt(tvPayCount.getText().toString()));
                    presenter.DMQPayOrder(1, 1, tvInstrumentNumber.getText().toString(), tvPayTotalAmount.getText().toString().trim(), Integer.parseInt(tvPayCount.getText().toString()), Integer.parseInt(shared.getSharedPreference(ApiManager.USERID, "").toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case PAYMENT_METHOD_ALI:
                //ali pay
                toAliPay();
                break;
        }
    }

    private void toWXPay(DMQPayOrderBean dmqPayOrderBean) {
        // Fills the WeChat request from the order data returned by the server. The partner id,
        // prepay id, nonce, timestamp and sign all come from that response.
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        builder.setAppId("YOUR_WECHAT_APP_ID")
                .setPartnerId(dmqPayOrderBean.getData().getPartnerid())
                .setPrepayId(dmqPayOrderBean.getData().getPrepayid())
                .setPackageValue("Sign=WXPay")
                .setNonceStr(dmqPayOrderBean.getData().getNoncestr())
                .setTimeStamp(dmqPayOrderBean.getData().getTimestamp())
                .setSign(dmqPayOrderBean.getData().getSign()).build();
        // 调起微信支付
        new WXPayUtils(builder).toWXPayNotSign();
    }

    private void toAliPay() {
        MyALipayUtils.ALiPayBuilder aLiPayBuilder = new MyALipayUtils.ALiPayBuilder();
        String orderInfo = "";
        MyALipayUtils aLiPayUtils = aLiPayBuilder.build();
        aLiPayUtils.toALiPay(this, orderInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("info", "----------------------PayActivity是不是会经过这里");
        // 剩余消耗次数查询
        presenter.getUsagecount(tvInstrumentNumber.getText().toString());
    }

    @Override
    public void setUnitPrice(String price) {
        tvUnitPrice.setText(price);
    }

    @Override
    public void DMQPayOrderSuccessCallBack(DMQPayOrderBean DMQPayOrderBean) {
        // 调起微信支付
        toWXPay(DMQPayOrderBean);
    }

    @Override
    public void getUsagecountCallBack(int effectivenum, int effectivenums) {
        // The second argument is shown as the remaining count and the first as the used count.
        tvSurplusCount.setText(String.valueOf(effectivenums));//有效次数
        tvUsedCount.setText(String.valueOf(effectivenum));//使用次数

    }

    @Override
    public void payErrorCallBack() {
        ToastUtil.show(this, "服务器异常", 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the presenter that this view is going away.
        if (presenter != null)
            presenter.onDestroyView();
    }
}
