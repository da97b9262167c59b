package com.telnolix.fox.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telnolix.fox.BaseApplication;
import com.telnolix.fox.fragments.LoginNowFragment;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.modules.RefreshTokenBean;
import com.telnolix.fox.modules.SaveOrUpdateUserDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;
import com.telnolix.fox.modules.WeChatLoginBean;
import com.telnolix.fox.modules.WeChatUserInfoBean;
import com.telnolix.fox.serial.MessageData;
import com.telnolix.fox.utils.CountDownTimerUtil;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.views.actionbar.UserInfoActivity;
import com.telnolix.fox.views.mvp.wxentryactivity.WXEntryPresenter;
import com.telnolix.fox.views.mvp.wxentryactivity.WXEntryPresenterImpl;
import com.telnolix.fox.views.mvp.wxentryactivity.WXEntryView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answer to the sign-in LoginActivity asked for. With a code it gets the
 * access token and looks the operator up by unionId: a known operator returns home logged in; a
 * new one is registered with the WeChat profile and then completes it in UserInfoActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, WXEntryView {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private WXEntryPresenter presenter;
    private SharedPreferencesMgr shared;
    private String accessToken;
    private String openId;
    private WeChatUserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WXEntryPresenterImpl(this);
        shared = new SharedPreferencesMgr(this, ApiManager.FILE_NAME_DOCUMENT);
        if (!BaseApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        BaseApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /**
     * Only a granted sign-in goes on; a refused or cancelled one changes nothing.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            presenter.getAccessToken(APP_ID, APP_SECRET, ((SendAuth.Resp) resp).code, "authorization_code");
        } else {
            finish();
        }
    }

    /**
     * The ids are stored as after a password login, then the operator is looked up. WeChat's
     * error answer (a used or expired code) has no token: then nothing changes.
     */
    @Override
    public void getAccessTokenCallBack(WeChatLoginBean bean) {
        if (bean.getAccess_token() == null) {
            finish();
            return;
        }
        accessToken = bean.getAccess_token();
        openId = bean.getOpenid();
        shared.put(ApiManager.UNIONID, bean.getUnionid());
        shared.put(ApiManager.OPENID, bean.getOpenid());
        presenter.userAPPIndex(bean.getUnionid(), accessToken);
    }

    /**
     * A renewed token replaces the current one.
     */
    @Override
    public void refreshTokenCallBack(RefreshTokenBean bean) {
        accessToken = bean.getAccess_token();
        openId = bean.getOpenid();
    }

    /**
     * "400" is an operator without a profile: the WeChat profile is fetched for registration.
     * Any other answer returns home logged in, where the list reloads page 1 (MSG_10004), as after
     * a profile is completed.
     */
    @Override
    public void callBackUserAppIndex(UserAppIndexEntry.DataBean.UserBean user, boolean isSuccess, String returnCode) {
        if ("400".equals(returnCode)) {
            presenter.getUserinfo(accessToken, openId);
        } else {
            LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10004);
            finish();
        }
    }

    @Override
    public void getUserInfoCallBack(WeChatUserInfoBean bean) {
        userInfo = bean;
        long now = CountDownTimerUtil.getSystemTime();
        presenter.registeredUser(new SaveOrUpdateUserDTO.Builder()
                .openId(bean.getOpenid())
                .unionId(bean.getUnionid())
                .userName(bean.getNickname())
                .createDate(CountDownTimerUtil.makeDateToFormat04(now))
                .updateDate(CountDownTimerUtil.makeDateToFormat04(now))
                .build());
    }

    /**
     * Once registered, the operator completes the profile from the WeChat user info.
     */
    @Override
    public void callBackLoginMsg(boolean isSuccess, String returnCode) {
        if (isSuccess) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("userinfo", userInfo);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "服务器异常", 2000);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
