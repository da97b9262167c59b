/*
 * Handles the payment result that the WeChat SDK delivers through handleIntent, both when the
 * activity is created and when it is reused through onNewIntent. A paid result sends the device id
 * and the stored buy count to the presenter. Any other result shows a toast and closes. The
 * presenter's callback then shows the outcome and closes the activity.
 */
package com.telnolix.fox.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telnolix.fox.BaseApplication;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.telnolix.fox.views.mvp.WXPayentry.WXPayEntryPresenter;
import com.telnolix.fox.views.mvp.WXPayentry.WXPayEntryPresenterImpl;
import com.telnolix.fox.views.mvp.WXPayentry.WXPayEntryView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answer to a payment WXPayUtils opened. A paid order adds the bought uses to
 * the connected device on the backend; PayActivity shows the new counts when it resumes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, WXPayEntryView {

    private WXPayEntryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WXPayEntryPresenterImpl(this);
        // If the intent carries no WeChat payload, the SDK returns false and there is no result to
        // wait for.
        if (!BaseApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for the reused instance.
        setIntent(intent);
        BaseApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /**
     * Only errCode 0 is paid. The bought count is the one stored under ApiManager.BUYNUM.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SharedPreferencesMgr shared = new SharedPreferencesMgr(this, ApiManager.FILE_NAME_DOCUMENT);
            // Reads 0 when no count is stored; the stored value is read back as an Integer.
            presenter.updateInstrumentBuyNum(HomeActivity.DeviceID, (Integer) shared.getSharedPreference(ApiManager.BUYNUM, 0));
        } else {
            // ERR_USER_CANCEL gets its own message. Every other code, and any response that is not
            // a PayResp, gets the generic failure message.
            ToastUtil.show(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败", 2000);
            finish();
        }
    }

    @Override
    public void callBackUpdateInstrumentBuyNum(boolean isSuccess, String returnCode) {
        // The activity stays open until this callback, so a paid result closes only after the
        // backend has answered.
        ToastUtil.show(this, isSuccess ? "支付成功" : "服务器异常", 2000);
        finish();
    }
}
