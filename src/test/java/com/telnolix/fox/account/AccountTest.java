package com.telnolix.fox.account;

import static com.telnolix.fox.Operator.patientList;
import static com.telnolix.fox.Operator.prefs;
import static com.telnolix.fox.Operator.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.RadioButton;

import com.telnolix.fox.R;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.standin.Backend;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.telnolix.fox.views.actionbar.LoginActivity;
import com.telnolix.fox.views.actionbar.RegisteredActivity;
import com.telnolix.fox.views.actionbar.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Password login, the register screen and the operator profile (accounts in
 * stubs/host/backend.json: 王医生 with a complete profile, 李护士 without an address yet).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set at the start of every test, by openLogin or by profile itself; rows() and the lambdas
     * passed to host.until read it, so it must be assigned before either runs.
     */
    private Host host;

    /** Each refusal, the server's message for a wrong password, then a login that reloads the home list. */
    @Test
    public void passwordLogin() {
        openLogin();
        // With both fields empty, the name message is the one shown; each click reports only the
        // first check that fails, so the fields are filled one at a time between clicks.
        host.click(R.id.btn_login_save);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        host.type(R.id.edt_user_name, "13800000001");
        host.click(R.id.btn_login_save);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        host.type(R.id.edt_user_pwd, "000000");
        host.click(R.id.btn_login_save);
        // The wrong-password answer comes back asynchronously, so the toast is polled with until
        // rather than read right after the click.
        assertTrue(host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(host.top() instanceof LoginActivity);
        Backend.down();
        host.click(R.id.btn_login_save);
        assertTrue(host.until(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(host.top() instanceof LoginActivity);
        Backend.start();

        host.type(R.id.edt_user_pwd, "123456");
        host.click(R.id.btn_login_save);
        // The first non-zero row count may not be the final one, so run(2) lets the remaining rows
        // arrive before the list is expected to hold exactly 10.
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && rows() > 0));
        host.run(2);
        assertEquals(10, rows());
        // These are the same two keys that signedIn() writes directly, and later launches treat
        // them as a kept login.
        assertEquals("u-wang", prefs().getString(ApiManager.UNIONID, null));
        assertEquals("o-wang", prefs().getString(ApiManager.OPENID, null));
        assertEquals("王医生", host.text(R.id.tv_login_name));
        assertEquals(View.GONE, host.view(R.id.lay_no_login_page).getVisibility());
        // The password goes in the request's body, never in an address.
        assertTrue(ShadowLog.getLogsForTag("OkHttp").stream().noneMatch(log -> log.msg.contains("pwd=")));
    }

    /** Leaving the home screen just after the list arrived (its rows are added 0.5 s later) ends cleanly. */
    @Test
    public void leaveAsTheListArrives() {
        openLogin();
        host.type(R.id.edt_user_name, "13800000001");
        host.type(R.id.edt_user_pwd, "123456");
        host.click(R.id.btn_login_save);
        // This waits only for the name label, not for the rows, so finish() runs while adding the
        // rows may still be pending. run(1) lets that pending work run against the finished
        // screen, and the stack must still end empty.
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && "王医生".equals(host.text(R.id.tv_login_name))));
        host.top().finish();
        host.run(1);
        assertTrue(host.stack.isEmpty());
    }

    /** The register screen refuses empty fields and keeps the trimmed name and a salted hash of the password. */
    @Test
    public void register() throws GeneralSecurityException {
        openLogin();
        host.click(R.id.lay_no_login_registered);
        assertTrue(host.top() instanceof RegisteredActivity);
        host.click(R.id.btn_registered_save);
        assertEquals("姓名或手机号不能为空", ShadowToast.getTextOfLatestToast());
        // The name is typed with spaces around it and is expected back trimmed. The password
        // "abc123 " is also checked below as "abc123", so its trailing space must be dropped
        // before hashing.
        host.type(R.id.edt_user_name, " 13800000009 ");
        host.click(R.id.btn_registered_save);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        host.type(R.id.edt_user_pwd, "abc123 ");
        host.click(R.id.btn_registered_save);
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("13800000009", prefs().getString(ApiManager.TEST_USER, null));
        // The kept value is "salt:hash", both in Base64 without line wraps. The test decodes the
        // salt, re-derives PBKDF2WithHmacSHA1 over "abc123" with 10000 iterations and a 256-bit
        // key, and compares the encodings.
        String[] kept = prefs().getString(ApiManager.TEST_PWD, null).split(":");
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("abc123".toCharArray(), Base64.decode(kept[0], Base64.NO_WRAP), 10000, 256)).getEncoded();
        assertEquals(kept[1], Base64.encodeToString(hash, Base64.NO_WRAP));
    }

    /** The profile filled from the user index, each check, a save that reloads the list, then log out. */
    @Test
    public void profile() {
        host = Host.start();
        // Writing the login before launch makes the app open already signed in, with no login
        // screen.
        signedIn();
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && rows() == 10));
        host.click(R.id.img_avatar);
        assertTrue(host.top() instanceof UserInfoActivity);
        assertEquals("王医生", host.text(R.id.tv_user_name));
        assertFalse(((RadioButton) host.view(R.id.radio_btn_women)).isChecked());
        assertEquals("35", host.text(R.id.tv_user_age));
        assertEquals("13800000001", host.text(R.id.tv_user_phone));
        assertEquals("北京市-北京市-东城区", host.text(R.id.tv_selector_address));
        assertEquals("东华门大街1号", host.text(R.id.edit_address));

        // Each row holds a field, a bad value, the expected toast and the value typed back
        // afterwards. Age and address come back as 36 and 东华门大街5号, not as their originals, so the
        // save at 306 sends those edits; 310 and 311 then read them back. "1380000000", with ten
        // digits, is refused as a wrong phone number.
        Object[][] checks = {{R.id.tv_user_name, "", "姓名不能为空", "王医生"}, {R.id.tv_user_age, "", "年龄不能为空", "36"},
                {R.id.tv_user_phone, "", "手机号不能为空", "13800000001"}, {R.id.tv_user_phone, "1380000000", "请输入正确的手机号码", "13800000001"},
                {R.id.edit_address, "", "请输入您的详细地址", "东华门大街5号"}};
        for (Object[] check : checks) {
            host.type((Integer) check[0], (String) check[1]);
            host.click(R.id.btn_save_info);
            assertEquals(check[2], ShadowToast.getTextOfLatestToast());
            host.type((Integer) check[0], (String) check[3]);
        }
        Backend.down();
        host.click(R.id.btn_save_info);
        // Besides the error toast, the progress dialog must have closed and the profile screen
        // must still be on top.
        assertTrue(host.until(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()) && Host.dialog() == null));
        assertTrue(host.top() instanceof UserInfoActivity);
        Backend.start();
        // The backend answers this update with a short message ("保存成功").
        host.click(R.id.btn_save_info);
        // Home first shows 0 rows, as the list is cleared for the reload, and later shows the 10
        // rows again.
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && rows() == 0));
        assertTrue(host.until(() -> rows() == 10));
        host.click(R.id.img_avatar);
        assertEquals("36", host.text(R.id.tv_user_age));
        assertEquals("东华门大街5号", host.text(R.id.edit_address));

        // Logging out removes the stored login and returns home in its logged-out state, with an
        // empty name label.
        host.click(R.id.tv_user_log_out);
        assertTrue(host.top() instanceof HomeActivity);
        assertFalse(prefs().contains(ApiManager.UNIONID));
        assertEquals(View.VISIBLE, host.view(R.id.lay_no_login_page).getVisibility());
        assertEquals(View.GONE, host.view(R.id.lay_recycler).getVisibility());
        assertEquals("", host.text(R.id.tv_login_name));
    }

    /**
     * A first login (user index "400") opens the profile filled from the login data; the address
     * is asked for, and the first save ("第一次返回") reloads the home list.
     */
    @Test
    public void firstLoginCompletesProfile() {
        openLogin();
        // Signs in with the name instead of the phone number; this account lands on the profile
        // screen, not home, with the fields filled from the login data.
        host.type(R.id.edt_user_name, "李护士");
        host.type(R.id.edt_user_pwd, "654321");
        host.click(R.id.btn_login_save);
        assertTrue(host.until(() -> host.top() instanceof UserInfoActivity));
        assertEquals("u-li", prefs().getString(ApiManager.UNIONID, null));
        assertEquals("李护士", host.text(R.id.tv_user_name));
        assertTrue(((RadioButton) host.view(R.id.radio_btn_women)).isChecked());
        assertEquals("28", host.text(R.id.tv_user_age));
        assertEquals("13800000002", host.text(R.id.tv_user_phone));

        host.click(R.id.btn_save_info);
        assertEquals("请选择您的地址", ShadowToast.getTextOfLatestToast());
        // Opening the address picker shows an AlertDialog; confirming it with button1 picks an
        // address, so the next save complains only about the street address.
        host.click(R.id.tv_selector_address);
        assertTrue(host.until(() -> Host.dialog() instanceof AlertDialog));
        host.clickInDialog(android.R.id.button1); // 确定
        host.click(R.id.btn_save_info);
        assertEquals("请输入您的详细地址", ShadowToast.getTextOfLatestToast());
        host.type(R.id.edit_address, "东华门大街2号");
        host.click(R.id.btn_save_info);
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && rows() == 1));
        assertEquals("李护士", host.text(R.id.tv_login_name));
    }

    /** Starts logged out, checks the logged-out home and opens the login screen from it. */
    private void openLogin() {
        host = Host.start();
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
        // The logged-out home shows the no-login page and hides the list container.
        assertEquals(View.VISIBLE, host.view(R.id.lay_no_login_page).getVisibility());
        assertEquals(View.GONE, host.view(R.id.lay_recycler).getVisibility());
        host.click(R.id.btn_home_login);
        assertTrue(host.top() instanceof LoginActivity);
    }

    private int rows() {
        // Reads the adapter's count directly, so it counts whatever rows have been added so far
        // and assumes the adapter is already set.
        return patientList(host).getAdapter().getItemCount();
    }
}
