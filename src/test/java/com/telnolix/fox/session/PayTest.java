/*
 * Tests the use details screen and the pay screen through Host, logging in each time on the app's
 * own login screen. The @Before only waits for the home screen; openUseDetails logs in and waits
 * for a connected device with its firmware version before opening use details. openPay then clicks
 * buy and waits for the unit price. Payments are answered unpaid, so the paid path is checked by
 * starting WXPayEntryActivity with a paid answer built in the test.
 */
package com.telnolix.fox.session;

import static com.telnolix.fox.Operator.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnolix.fox.R;
import com.telnolix.fox.managers.AppScreenMgr;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.telnolix.fox.views.actionbar.PayActivity;
import com.telnolix.fox.views.actionbar.UseDetailsActivity;
import com.telnolix.fox.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Use details and buying uses, for the FOX device stand-in (A4C138F0B201: 12 used, 8 left, two
 * sessions of 王医生's patients, 2 per use in stubs/host/backend.json). Payments stay unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private Host host;

    @Before
    public void start() {
        host = Host.start();
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
    }

    /** The device's sessions, counts and versions; buy opens the pay screen with the counts. */
    @Test
    public void useDetails() {
        // This operator has two sessions on the device.
        openUseDetails("13800000001", "123456");
        // The sessions arrive after the screen opens, so the row count is waited for before rows
        // are read.
        assertTrue(host.until(() -> list().getAdapter().getItemCount() == 2));
        assertEquals("张伟", row(0, R.id.tv_use_details_name));
        assertEquals("2024-05-01 11:30:00", row(0, R.id.tv_use_details_date));
        assertEquals("李四", row(1, R.id.tv_use_details_name));
        assertEquals("12", host.text(R.id.tv_used_count));
        assertEquals("8", host.text(R.id.tv_surplus_count));
        // The count of uses left is shown in colorPink, read from resources rather than as a fixed
        // number.
        assertEquals(host.top().getResources().getColor(R.color.colorPink), ((TextView) host.view(R.id.tv_surplus_count)).getCurrentTextColor());
        assertEquals("A4C138F0B201", host.text(R.id.tv_instrument_number));
        // Built from AppScreenMgr.getVersionName, so the test holds whatever version the app
        // reports.
        assertEquals("软件:" + AppScreenMgr.getVersionName(host.top()), host.text(R.id.tv_app_version));
        assertEquals("固件:1.5", host.text(R.id.tv_firmware_version));

        // Buy carries the counts 12 used and 8 left to PayActivity.
        host.click(R.id.tv_buy);
        assertTrue(host.top() instanceof PayActivity);
        assertEquals("12", host.text(R.id.tv_used_count));
        assertEquals("8", host.text(R.id.tv_surplus_count));
    }

    /** An operator without sessions on this device gets the empty view. */
    @Test
    public void noSessionsShowsEmptyView() {
        // This operator has no sessions on the device, so the empty view shows and the list is
        // hidden.
        openUseDetails("13800000003", "111111");
        assertTrue(host.until(() -> host.view(R.id.lay_no_pay_record).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list().getVisibility());
    }

    /** Price, -/+ 10 uses and the total, both ways to pay reaching the unpaid answer; the counts stay. */
    @Test
    public void pay() {
        openPay();
        // From the opening count, reduce gives 0.
        host.click(R.id.img_btn_reduce);
        assertEquals("0", host.text(R.id.tv_pay_count));
        // Paying for 0 uses is sent anyway and answered with the server error toast.
        host.click(R.id.btn_pay);
        assertTrue(host.until(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast())));
        host.click(R.id.img_btn_plus);
        host.click(R.id.img_btn_plus);
        // Two pluses from 0 give 20, so each press moves by 10; the total is count times unit
        // price 2, 20 × 2 = 40.
        assertEquals("20", host.text(R.id.tv_pay_count));
        assertEquals("40", host.text(R.id.tv_pay_total_amount));
        host.click(R.id.img_btn_reduce);
        // After one reduce, 10 × 2 = 20.
        assertEquals("10", host.text(R.id.tv_current_pay_count));
        assertEquals("20", host.text(R.id.tv_pay_total_amount));

        // WeChat is selected before the user picks a way to pay.
        assertTrue(host.view(R.id.tv_btn_we_chat_pay).isSelected());
        host.click(R.id.btn_pay);
        // The unpaid answer leaves the user on PayActivity with 支付已取消.
        assertTrue(host.until(() -> host.top() instanceof PayActivity && "支付已取消".equals(ShadowToast.getTextOfLatestToast())));
        // Reset so the next wait cannot be met by the toast already shown.
        ShadowToast.reset();
        host.click(R.id.tv_btn_ali_pay);
        // Selecting Alipay deselects WeChat.
        assertTrue(host.view(R.id.tv_btn_ali_pay).isSelected() && !host.view(R.id.tv_btn_we_chat_pay).isSelected());
        host.click(R.id.btn_pay);
        assertTrue(host.until(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast())));
        // Unpaid answers leave the 8 uses left unchanged.
        assertEquals("8", host.text(R.id.tv_surplus_count));
    }

    /**
     * WeChat's paid answer (made here: the stand-in never pays) adds the uses bought to the
     * device, and the pay screen shows the new count on return.
     */
    @Test
    public void paidWeChatAnswerAddsTheUsesBought() {
        openPay();
        // One plus gives the 10 uses bought, so 8 left becomes 18 once the paid answer arrives.
        host.click(R.id.img_btn_plus);
        host.click(R.id.btn_pay);
        assertTrue(host.until(() -> host.top() instanceof PayActivity && "支付已取消".equals(ShadowToast.getTextOfLatestToast())));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle answer = new Bundle();
        // The paid answer is packed into a Bundle through the SDK's own toBundle, as the entry
        // activity expects its extras.
        paid.toBundle(answer);
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        app.startActivity(new Intent(app, WXPayEntryActivity.class).putExtras(answer).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(host.until(() -> host.top() instanceof PayActivity && "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        // Polled, since the new count reaches the pay screen only after it shows again.
        assertTrue(host.until(() -> "18".equals(host.text(R.id.tv_surplus_count))));
    }

    /** Logs in on the app's login screen and opens the connected device's use details. */
    private void openUseDetails(String name, String password) {
        login(host, name, password);
        // Waits for the login page to be gone, the connection tip to show and a firmware version
        // to be known, since the use details screen shows that version.
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && host.view(R.id.lay_no_login_page).getVisibility() == View.GONE
                && host.view(R.id.lay_connection_tips).getVisibility() == View.VISIBLE && !HomeActivity.FirmwareVersion.isEmpty()));
        host.click(R.id.lay_connection_tips);
        assertTrue(host.top() instanceof UseDetailsActivity);
    }

    /**
     * Logs in as the operator with sessions, so the pay screen shows 12 used and 8 left.
     */
    private void openPay() {
        openUseDetails("13800000001", "123456");
        host.click(R.id.tv_buy);
        // A unit price of 2 means the price has loaded, so the totals in the tests are count × 2.
        assertTrue(host.until(() -> host.top() instanceof PayActivity && "2".equals(host.text(R.id.tv_unit_price))));
    }

    /**
     * Reads without scrolling, so it only works for rows already laid out on screen, as both rows
     * here are.
     */
    private String row(int position, int id) {
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return (RecyclerView) host.view(R.id.use_details_recycler_view);
    }
}
