package com.telnolix.fox.standin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telnolix.fox.BaseApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

/**
 * Stand-in for the WeChat app on the phone, as the app reaches it through the open SDK's IWXAPI
 * (BaseApplication.api). WeChat cannot be installed under Robolectric, where the real SDK finds
 * no WeChat, so install() puts this object in BaseApplication.api once the Application exists.
 * It answers as an installed WeChat: a sign-in request is answered as WeChat does after the user
 * agrees ({@link #signIn} lets a test make the user cancel or refuse) by starting the app's
 * wxapi.WXEntryActivity with the SendAuth.Resp in its extras. BILLING STAND-IN THAT ALWAYS
 * ANSWERS UNPAID: a pay request is answered through wxapi.WXPayEntryActivity with errCode -2
 * (the user cancelled); nothing here can pay. WeChat's sign-in servers (/sns/...) are played by
 * Backend. Members the app does not call do nothing. Not part of the app.
 */
public class WeChatApp implements IWXAPI {

    /** The user's choice on WeChat's sign-in page: ERR_OK, ERR_USER_CANCEL or ERR_AUTH_DENIED. */
    public static int signIn;
    /** The code WeChat hands the app when the user agrees. */
    public static String code;

    public static void install() {
        signIn = BaseResp.ErrCode.ERR_OK;
        code = "0a1b2c3d4e5f";
        BaseApplication.api = new WeChatApp();
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean registerApp(String appId, long flags) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    /** As the SDK does, a request that fails its own checks never reaches WeChat. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!req.checkArgs()) {
            return false;
        }
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = signIn;
            resp.state = ((SendAuth.Req) req).state;
            if (signIn == BaseResp.ErrCode.ERR_OK) {
                resp.code = code;
            }
            answer(resp, "WXEntryActivity");
        } else if (req instanceof PayReq) {
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.prepayId = ((PayReq) req).prepayId;
            resp.extData = ((PayReq) req).extData;
            answer(resp, "WXPayEntryActivity");
        }
        return true;
    }

    /**
     * Returns to the app as WeChat does when the user leaves it: the app's wxapi activity is
     * started in a new task with the answer in its extras.
     */
    private static void answer(BaseResp resp, String activity) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        final Context app = BaseApplication.getAppContext();
        final Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi." + activity)
                .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(() -> app.startActivity(intent));
    }

    /**
     * Rebuilds the answer from the extras answer() put in, and hands it to the handler; false for
     * an intent that holds no WeChat answer.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent.getExtras();
        int type = extras == null ? 0 : extras.getInt("_wxapi_command_type");
        BaseResp resp;
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            resp = new SendAuth.Resp(extras);
        } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            resp = new PayResp(extras);
        } else {
            return false;
        }
        handler.onResp(resp);
        return true;
    }

    @Override
    public void unregisterApp() {
    }

    @Override
    public int getWXAppSupportAPI() {
        return 0;
    }

    @Override
    public boolean openWXApp() {
        return false;
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        return false;
    }

    @Override
    public void detach() {
    }

    @Override
    public void setLogImpl(ILog log) {
    }
}
