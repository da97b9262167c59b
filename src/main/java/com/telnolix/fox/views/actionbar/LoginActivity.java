/*
 * Takes an account name and password, or starts a WeChat authorisation, and sends account logins
 * through LoginPresenter. When a login succeeds, the callback stores the union id and open id in
 * SharedPreferences, keeps the LoginDTO and asks for the user's app index. That answer switches
 * HomeActivity to its login fragment. It then either opens UserInfoActivity or returns
 * REFRESH_RESULT_CODE, and this screen finishes.
 */
package com.telnolix.fox.views.actionbar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnolix.fox.BaseApplication;
import com.telnolix.fox.R;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.modules.LoginDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.views.base.BaseActivity;
import com.telnolix.fox.views.mvp.loginactivity.LoginPresenter;
import com.telnolix.fox.views.mvp.loginactivity.LoginPresenterImpl;
import com.telnolix.fox.views.mvp.loginactivity.LoginView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * Set by appUserLoginSuccessCallBack and passed to UserInfoActivity when the index call
     * answers 400; null before a login succeeds.
     */
    LoginDTO loginDTO;
    @BindView(R.id.tv_back_to_login)
    AppCompatImageView tvBackToLogin;
    @BindView(R.id.tv_btn_wx_login)
    Button tvBtnWxLogin;
    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.edt_user_pwd)
    TextView edtUserPwd;
    @BindView(R.id.btn_login_save)
    Button btnLoginSave;
    @BindView(R.id.lay_no_login_registered)
    LinearLayout layNoLoginRegistered;

    private LoginPresenter presenter;

    SharedPreferencesMgr shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        presenter = new LoginPresenterImpl(this);
        shared = new SharedPreferencesMgr(LoginActivity.this, ApiManager.FILE_NAME_DOCUMENT);
    }

    @OnClick(R.id.tv_back_to_login)
    public void onTvBackToLogin() {
        finish();
    }

    @OnClick(R.id.tv_btn_wx_login)
    public void onTvBtnWxLogin() {
        // Without the WeChat app the click does nothing; otherwise this screen finishes at once,
        // so the authorisation result is not delivered back to this activity.
        if (!BaseApplication.api.isWXAppInstalled()) {
            return;
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns the state value with its response to this request.
            req.state = "321";
            BaseApplication.api.sendReq(req);
            finish();
        }
    }

    @OnClick(R.id.btn_login_save)
    public void onBtnLoginSaveClicked() {
        // Both fields are checked after trimming, but the untrimmed text is sent, so leading and
        // trailing spaces reach the presenter.
        if (TextUtils.isEmpty(edtUserName.getText().toString().trim())) {
            ToastUtil.show(LoginActivity.this, "姓名不能为空", 2000);
            return;
        }
        if (TextUtils.isEmpty(edtUserPwd.getText().toString().trim())) {
            ToastUtil.show(LoginActivity.this, "密码不能为空", 2000);
            return;
        }
        presenter.appUserLogin(edtUserName.getText().toString(), edtUserPwd.getText().toString());
    }

    @OnClick(R.id.lay_no_login_registered)
    public void onLayNoLoginRegisteredClicked() {
        Intent intent = new Intent(this, RegisteredActivity.class);
        startActivity(intent);
    }

    @Override
    public void appUserLoginErrorCallBack(String message) {
        ToastUtil.show(LoginActivity.this, message, 1000);
    }

    @Override
    public void appUserLoginSuccessCallBack(LoginDTO loginDTO) {
        // Expects getData() and getUser() to be non-null; both ids are stored before the index
        // call, so they are kept even if that call fails.
        shared.put(ApiManager.UNIONID, loginDTO.getData().getUser().getUnionId());
        shared.put(ApiManager.OPENID, loginDTO.getData().getUser().getOpenId());
        this.loginDTO = loginDTO;
        presenter.userAPPIndex(loginDTO.getData().getUser().getUnionId(),loginDTO.getData().getUser().getOpenId());
    }

    @Override
    public void callBackUserAppIndex(UserAppIndexEntry.DataBean.UserBean userBean, boolean isSuccess, String statusCode) {
        // Status "400" opens UserInfoActivity with the login data. Any other status returns
        // REFRESH_RESULT_CODE. Both paths need HomeActivity.HOME to be non-null.
        if ("400".equals(statusCode)) {
            HomeActivity.HOME.homeHandler.sendEmptyMessage(2);
            Intent intent = new Intent(LoginActivity.this, UserInfoActivity.class);
            intent.putExtra("loginData",loginDTO);
            startActivity(intent);
        } else {
            HomeActivity.HOME.homeHandler.sendEmptyMessage(2);
            setResult(ApiManager.REFRESH_RESULT_CODE);
        }
        // finish runs on both branches, so the result set in the else branch is delivered to the
        // activity that started this one.
        finish();
    }
}
