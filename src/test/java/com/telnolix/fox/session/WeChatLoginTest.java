package com.telnolix.fox.session;

import static com.telnolix.fox.Operator.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.telnolix.fox.R;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.standin.WeChatApp;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.telnolix.fox.views.actionbar.LoginActivity;
import com.telnolix.fox.views.actionbar.UserInfoActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat sign-in from the logged-out home: LoginActivity asks WeChat (the WeChatApp stand-in),
 * WXEntryActivity takes the answer and signs in against the backend's WeChat accounts
 * (stubs/host/backend.json; the code picks the account).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    /** Codes the backend maps to its WeChat accounts o-wang (an operator with a profile) and o-wx-new (none yet). */
    private static final String KNOWN = "0a1b2c3d4e5f";
    private static final String NEW = "071a2b3c";

    private Host host;

    @Before
    public void startLoggedOut() {
        host = Host.start();
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
        host.click(R.id.btn_home_login);
        assertTrue(host.top() instanceof LoginActivity);
    }

    /** A known operator comes back to the home list logged in. */
    @Test
    public void knownOperatorReturnsHomeLoggedIn() {
        WeChatApp.code = KNOWN;
        host.click(R.id.tv_btn_wx_login);
        assertTrue(host.until(() -> host.top() instanceof HomeActivity
                && "王医生".equals(host.text(R.id.tv_login_name))));
        assertEquals("u-wang", prefs().getString(ApiManager.UNIONID, null));
        assertEquals("o-wang", prefs().getString(ApiManager.OPENID, null));
        assertEquals(View.GONE, host.view(R.id.lay_no_login_page).getVisibility());
    }

    /** A new operator is registered and completes the profile, which starts from the WeChat user info. */
    @Test
    public void newOperatorIsRegisteredAndOpensProfile() {
        WeChatApp.code = NEW;
        host.click(R.id.tv_btn_wx_login);
        assertTrue(host.until(() -> host.top() instanceof UserInfoActivity));
        assertEquals("u-wx-new", prefs().getString(ApiManager.UNIONID, null));
        assertEquals("微信用户", host.text(R.id.tv_user_name));
        assertTrue(((RadioButton) host.view(R.id.radio_btn_women)).isChecked()); // WeChat sex 2
    }

    /** A cancelled sign-in, or one whose code WeChat's server refuses, leaves the app logged out. */
    @Test
    public void cancelledOrRefusedSignInChangesNothing() {
        WeChatApp.signIn = BaseResp.ErrCode.ERR_USER_CANCEL;
        host.click(R.id.tv_btn_wx_login);
        host.run(3);
        assertTrue(host.top() instanceof HomeActivity);
        WeChatApp.signIn = BaseResp.ErrCode.ERR_OK;
        WeChatApp.code = "";
        host.click(R.id.btn_home_login);
        host.click(R.id.tv_btn_wx_login);
        host.run(3);
        assertTrue(host.top() instanceof HomeActivity);
        assertEquals("", prefs().getString(ApiManager.UNIONID, ""));
        assertEquals(View.VISIBLE, host.view(R.id.lay_no_login_page).getVisibility());
    }
}
