package com.telnolix.fox.session;

import static com.telnolix.fox.Operator.patientList;
import static com.telnolix.fox.Operator.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnolix.fox.Operator;
import com.telnolix.fox.R;
import com.telnolix.fox.fragments.WorkFragment;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.standin.Backend;
import com.telnolix.fox.standin.FoxDevice;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.telnolix.fox.views.actionbar.LoginActivity;
import com.telnolix.fox.views.actionbar.PayActivity;
import com.telnolix.fox.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * The play button on the home screen and the consumable's QR check that starts a session: the
 * operator 王医生 of stubs/host/backend.json, the FOX device stand-in (A4C138F0B201, 8 uses left)
 * and its consumables.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private Host host;

    @Before
    public void start() {
        host = Host.start();
        // The user allows what the app asks for at its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
    }

    /** Logged out -> login; no device -> the Bluetooth prompt, which reconnects; then the start dialog for the selected patient. */
    @Test
    public void playButton() {
        host.click(R.id.img_btn_home_play);
        assertTrue(host.top() instanceof LoginActivity);
        login();
        FoxDevice.drop();
        assertTrue(host.until(() -> "未连接".equals(host.text(R.id.tv_ble_status))));
        host.click(R.id.img_btn_home_play);
        host.clickInDialog(R.id.btn_bluetooth_positive);
        assertTrue(host.until(() -> "已连接".equals(host.text(R.id.tv_ble_status))));

        tapRow(1);
        host.click(R.id.img_btn_home_play);
        assertTrue(host.until(() -> host.inDialog(R.id.btn_dis_start_positive) != null));
        assertEquals("徐丽", ((TextView) host.inDialog(R.id.tv_start_name)).getText().toString());
        assertEquals("60岁", ((TextView) host.inDialog(R.id.tv_start_age)).getText().toString());
        assertEquals("P0011", ((TextView) host.inDialog(R.id.tv_start_code)).getText().toString());
        assertEquals("11", prefs().getString(ApiManager.PATIENTID, null));
    }

    /** An operator without patients gets no start dialog: a session needs its patient. */
    @Test
    public void noPatientNoStart() {
        Operator.login(host, "13800000003", "111111");
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && host.view(R.id.rly_no_data).getVisibility() == View.VISIBLE
                && "已连接".equals(host.text(R.id.tv_ble_status))));
        host.click(R.id.img_btn_home_play);
        assertTrue(host.until(() -> HomeActivity.dialog != null));
        host.run(0.5);
        assertFalse(HomeActivity.dialog.isShowing());
    }

    /** Start -> the scanner reads the consumable's code from the camera -> checked -> the work screen. */
    @Test
    public void scanOpensWorkScreen() throws Exception {
        login();
        startDialogToScanner();
        scan(null);
        assertTrue(host.top() instanceof CaptureActivity);
        scan("C1000001");
        assertTrue(host.until(() -> host.top() instanceof HomeActivity
                && HomeActivity.manager.findFragmentById(R.id.base_fragment) instanceof WorkFragment));
        assertEquals("C1000001", prefs().getString(ApiManager.NUMBER, null));
        assertEquals(200, shadowOf((Vibrator) host.top().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /** Each refused consumable shows its dialog, from which the user scans again. */
    @Test
    public void refusedConsumablesShowTheirDialogs() throws Exception {
        login();
        startDialogToScanner();
        backend("boundDevice", null);
        scan("C1000001");
        assertTrue(host.until(() -> host.inDialog(R.id.tv_msg) != null));
        assertEquals(host.top().getString(R.string.tv_request_was_aborted), ((TextView) host.inDialog(R.id.tv_msg)).getText().toString());
        backend("boundDevice", HomeActivity.DeviceID);
        host.clickInDialog(R.id.btn_not_exist_positive);
        String[][] refused = {{"C9999999", "tv_product_does_not_exist"}, {"C2000001", "tv_product_error_not_used_on_this_instrument"},
                {"C1000004", "tv_product_in_use"}};
        for (String[] code : refused) {
            scan(code[0]);
            assertTrue(host.until(() -> host.inDialog(R.id.tv_msg) != null));
            int text = host.top().getResources().getIdentifier(code[1], "string", host.top().getPackageName());
            assertEquals(host.top().getString(text), ((TextView) host.inDialog(R.id.tv_msg)).getText().toString());
            host.clickInDialog(R.id.btn_not_exist_positive);
        }
        scan("C1000003");
        assertTrue(host.until(() -> host.inDialog(R.id.tv_msg_two) != null));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(1714530600000L), ((TextView) host.inDialog(R.id.tv_msg_two)).getText().toString());
        host.clickInDialog(R.id.btn_used_positive);
        assertTrue(host.top() instanceof CaptureActivity);
    }

    /** The uses left pick the dialog: 1 to 5 warns (buy, or go on to the scan), 0 or less leads only to paying, with the counts. */
    @Test
    public void usesLeftPickTheDialog() throws Exception {
        login();
        backend("effectivenum", 5);
        host.click(R.id.img_btn_home_play);
        assertTrue(host.until(() -> host.inDialog(R.id.btn_upcoming_arrears_negative) != null));
        host.clickInDialog(R.id.btn_upcoming_arrears_negative);
        assertTrue(host.top() instanceof CaptureActivity);
        host.top().finish();
        host.run(0.2);

        backend("effectivenum", 0);
        host.click(R.id.img_btn_home_play);
        assertTrue(host.until(() -> host.inDialog(R.id.btn_arrears_positive) != null));
        host.clickInDialog(R.id.btn_arrears_positive);
        assertTrue(host.top() instanceof PayActivity);
        assertEquals("12", host.text(R.id.tv_used_count));
        assertEquals("0", host.text(R.id.tv_surplus_count));
    }

    /**
     * Changes the backend's data as its administrator would: a field of its state, or (when the
     * state has no such field) of each of its devices. The stand-in has no door for this.
     */
    private static void backend(String name, Object value) throws ReflectiveOperationException {
        Field field = Backend.class.getDeclaredField("state");
        field.setAccessible(true);
        Object state = field.get(null);
        try {
            field = state.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(state, value);
        } catch (NoSuchFieldException e) {
            field = state.getClass().getDeclaredField("devices");
            field.setAccessible(true);
            for (Object device : (List<?>) field.get(state)) {
                Field count = device.getClass().getDeclaredField(name);
                count.setAccessible(true);
                count.set(device, value);
            }
        }
    }

    /** Logs in as 王医生 and waits for the list and the device. */
    private void login() {
        Operator.login(host, "13800000001", "123456");
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && patientList(host).getAdapter().getItemCount() > 0
                && "已连接".equals(host.text(R.id.tv_ble_status)) && !HomeActivity.FirmwareVersion.isEmpty()));
    }

    private void startDialogToScanner() {
        host.click(R.id.img_btn_home_play);
        assertTrue(host.until(() -> host.inDialog(R.id.btn_dis_start_positive) != null));
        host.clickInDialog(R.id.btn_dis_start_positive);
        assertTrue(host.top() instanceof CaptureActivity);
    }

    /**
     * Shows the scanner's camera one NV21 preview frame: white, with a QR code of the text unless
     * it is null.
     */
    private void scan(String text) throws Exception {
        assertTrue(host.until(() -> host.top() instanceof CaptureActivity));
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(host.top());
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        frame[(y + 100) * size.width + x + 200] = 0;
                    }
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        host.run(0.2);
    }

    private void tapRow(int position) {
        patientList(host).scrollToPosition(position);
        host.run(0.1);
        patientList(host).findViewHolderForAdapterPosition(position).itemView.performClick();
        host.run(0.2);
    }
}

