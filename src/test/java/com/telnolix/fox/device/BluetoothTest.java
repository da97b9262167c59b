package com.telnolix.fox.device;

import static com.telnolix.fox.Operator.signedIn;
import static com.telnolix.fox.device.WorkSessionTest.ID;
import static com.telnolix.fox.device.WorkSessionTest.connected;
import static com.telnolix.fox.device.WorkSessionTest.device;
import static com.telnolix.fox.device.WorkSessionTest.field;
import static com.telnolix.fox.device.WorkSessionTest.frame;
import static com.telnolix.fox.device.WorkSessionTest.host;
import static com.telnolix.fox.device.WorkSessionTest.look;
import static com.telnolix.fox.device.WorkSessionTest.openWork;
import static com.telnolix.fox.device.WorkSessionTest.sent;
import static com.telnolix.fox.device.WorkSessionTest.sorted;
import static com.telnolix.fox.device.WorkSessionTest.working;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.location.Address;
import android.os.Handler;
import android.view.View;

import com.telnolix.fox.R;
import com.telnolix.fox.bluetooth.BleClient;
import com.telnolix.fox.fragments.LoginNowFragment;
import com.telnolix.fox.fragments.WorkFragment;
import com.telnolix.fox.serial.SerialData;
import com.telnolix.fox.standin.FoxDevice;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.views.actionbar.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The FOX device over Bluetooth LE: scan, connect, the version frame and the device binding, a
 * drop and the reconnect, and the frames coming in.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    /**
     * Delegates to a fresh WorkSessionTest instance; this works because host is static there, so
     * the teardown reaches this test's screens and stops the work screen's timer thread.
     */
    @After
    public void leave() {
        new WorkSessionTest().leave();
    }

    /** The app finds and connects the device on its own and binds it with the location. */
    @Test
    public void scanAndConnect() {
        connected();
        assertEquals(ID, host.text(R.id.tv_instrument_code));
        assertEquals("1.5", HomeActivity.FirmwareVersion);
        assertEquals(Arrays.asList(SerialData.READ_VERSION), FoxDevice.written);
        // No fix yet: the binding carries the app's default location.
        Object device = device(ID);
        // The values are kept as strings, so the expected list is compared field by field in the
        // order the names are given.
        assertEquals(Arrays.asList("1.5", "DMQ1-1", "0.0000000", "0.00000", "Sample Str.1,00000 Exampletown"),
                fields(device, "hardwareVersion", "code", "longitude", "latitude", "address"));

        Address address = new Address(Locale.SIMPLIFIED_CHINESE);
        address.setAddressLine(0, "北京市东城区东华门大街1号");
        // host.locate delivers a fix with an address, and the app binds the device again.
        // Longitude is polled because it changes last in the wait; latitude and address are
        // checked after it.
        host.locate(39.9288, 116.4164, address);
        assertTrue(host.until(() -> "116.4164".equals(field(device, "longitude"))));
        assertEquals(Arrays.asList("1.5", "39.9288", "北京市东城区东华门大街1号"), fields(device, "hardwareVersion", "latitude", "address"));
    }

    /**
     * A drop on the home screen shows "未连接" without a prompt and the operator reconnects from
     * the home screen; in the work screen it stops the session and asks to reconnect, and the
     * reconnected device gets the bar values again.
     */
    @Test
    public void dropAndReconnect() {
        connected();
        FoxDevice.drop();
        // On the home screen a drop clears both the instrument code and HomeActivity.DeviceID
        // without showing any dialog; clicking the tip reconnects.
        assertTrue(host.until(() -> "未连接".equals(host.text(R.id.tv_ble_status))));
        assertEquals("", host.text(R.id.tv_instrument_code));
        assertEquals("", HomeActivity.DeviceID);
        assertNull(Host.dialog());
        host.click(R.id.lay_connection_tips_no);
        assertTrue(host.until(() -> "已连接".equals(host.text(R.id.tv_ble_status)) && ID.equals(host.text(R.id.tv_instrument_code))));

        openWork("C1000001");
        host.click(R.id.img_btn_start_or_stop);
        assertTrue(host.until(() -> working()));
        FoxDevice.drop();
        // In the work screen a drop while working shows a dialog and puts the not-connected text
        // where the instrument code was, and the session stops.
        assertTrue(host.until(() -> Host.dialog() != null && "未连接".equals(host.text(R.id.tv_instrument_code))));
        assertFalse(working());
        // look lets pending work finish on the wall clock. sent then clears the written frames,
        // clicks reconnect and waits for four frames: READ_VERSION plus the three frames the work
        // screen sends when it opens in normal mode, compared sorted because each goes out on its
        // own thread.
        look(500);
        assertEquals(sorted(SerialData.READ_VERSION, frame("06 00 0B 31 02 04 46"), frame("06 00 0B 31 02 08 22"), frame("06 00 0B 31 02 05 30")),
                sent(4, () -> host.clickInDialog(R.id.btn_bluetooth_positive)));
        assertEquals(ID, host.text(R.id.tv_instrument_code));
    }

    /** Bluetooth off at the start: the not-connected tip asks to turn it on, and a refusal stops the spinner. */
    @Test
    public void refusedBluetooth() {
        // Sets the host directly instead of calling connected(), because Bluetooth must be off
        // before launch.
        WorkSessionTest.host = Host.start();
        signedIn();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && host.view(R.id.lay_no_login_page).getVisibility() == View.GONE));
        // host.outside collects the intents started for a result outside the app. Clearing it
        // leaves the tip click's request as the first entry.
        host.outside.clear(); // the start's requests, left unanswered
        host.click(R.id.lay_connection_tips_no);
        IntentForResult ask = host.outside.remove(0);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // The message is absent before the result arrives; only the RESULT_CANCELED answer queues
        // it and logs the refusal under the "info" tag.
        assertFalse(LoginNowFragment.INSTENCE.bleHandler.hasMessages(0x106));
        shadowOf(host.top()).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(LoginNowFragment.INSTENCE.bleHandler.hasMessages(0x106));
        assertTrue(ShadowLog.getLogsForTag("info").stream().anyMatch(log -> "用户拒绝打开蓝牙".equals(log.msg)));
    }

    /**
     * Notifications are split on 55AA and joined across notifications, bad frames are
     * dropped, and each known frame reaches the work screen as its code.
     */
    @Test
    public void framesIn() {
        connected();
        openWork("C1000001");
        // Each row is a frame and the single code it must queue; frame() builds a frame with its
        // CRC from a body. codes() removes what it finds, so every push starts from an empty
        // handler, and the frame text names the failing row.
        Object[][] known = {
                {SerialData.GET_THE_SYSTEM_RUNS_NORMALLY, 0x201},
                {SerialData.GET_TEMPERATURE_ANOMALY_01, 0x202}, {SerialData.GET_TEMPERATURE_ANOMALY_02, 0x202},
                {SerialData.GET_WATER_LEVEL_ANOMALY_01, 0x203}, {SerialData.GET_WATER_LEVEL_ANOMALY_02, 0x203},
                {SerialData.GET_NORMAL_WATER_LEVEL, 0x204}, {SerialData.GET_START, 0x205}, {SerialData.GET_STOP, 0x206},
                {frame("06 00 0B 31 01 08 25"), 0x207},
                {SerialData.GET_TEM_AMD_WATER_ANOMALY_01, 0x211}, {SerialData.GET_TEM_AMD_WATER_ANOMALY_02, 0x211},
        };
        for (Object[] frame : known) {
            FoxDevice.push((String) frame[0]);
            assertEquals(frame[0].toString(), Collections.singletonList(frame[1]), codes());
        }
        // The 0x207 row leaves HomeActivity.Temperature at 0x25, the last byte of that frame's
        // body.
        assertEquals(0x25, HomeActivity.Temperature);
        FoxDevice.push(frame("06 00 0B 33 01 18 10"));
        assertEquals("1.6", HomeActivity.FirmwareVersion);
        assertTrue(LoginNowFragment.INSTENCE.bleHandler.hasMessages(0x107));

        // Two frames in one notification are split on 55 AA and both are queued. codes() returns
        // them in its own scan order, not in order of arrival.
        FoxDevice.push(SerialData.GET_START + SerialData.GET_STOP);
        assertEquals(Arrays.asList(0x205, 0x206), codes());
        // Half a frame queues nothing; the next notification completes it into the frame that
        // queues 0x206.
        FoxDevice.push("55 AA 06 00 0B 31 01");
        assertEquals(Arrays.asList(), codes());
        FoxDevice.push("02 00 9D 86");
        assertEquals(Arrays.asList(0x206), codes());
        FoxDevice.push(SerialData.GET_START);
        // A lone 55 at the end of a notification does not block the GET_START before it. It is
        // held and joined with the AA that opens the next notification.
        FoxDevice.push("55");
        assertEquals(Arrays.asList(0x205), codes());
        FoxDevice.push("AA 06 00 0B 31 01 02 00 9D 86");
        assertEquals(Arrays.asList(0x206), codes());
        // A frame split over three notifications is queued only once its last piece arrives.
        FoxDevice.push("55 AA 06 00");
        FoxDevice.push("0B 31 01 02");
        assertEquals(Arrays.asList(), codes());
        FoxDevice.push("00 9D 86");
        assertEquals(Arrays.asList(0x206), codes());

        // None of these four notifications is expected to queue a code.
        FoxDevice.push("55 AA 06 00 0B 31 01 08 25 00 00");
        FoxDevice.push(frame("07 00 0B 31 01 02 01"));
        FoxDevice.push("55 AA 06");
        FoxDevice.push(frame("06 00 0B 31 01 04 46"));
        assertEquals(Arrays.asList(), codes());
    }

    /** A scan with a result listener and no auto-connect reports the device and leaves it unconnected. */
    @Test
    public void scanResultWithoutAutoConnect() {
        WorkSessionTest.host = Host.start();
        // Bluetooth is off at launch so the app cannot connect by itself. The test then installs
        // its own listener with auto-connect off, turns the adapter on and starts the scan itself.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
        BleClient client = ((HomeActivity) host.top()).bleClient;
        List<BluetoothDevice> found = new ArrayList<>();
        client.setOnScanResultListener(found::add, false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        client.startScan();
        assertTrue(host.until(() -> !found.isEmpty()));
        // run(1) allows time for any connection attempt; there must be none, and no frame may be
        // written.
        host.run(1);
        assertEquals("FOX", found.get(0).getName());
        assertFalse(client.isConnected() || client.isConnecting());
        assertEquals(Arrays.asList(), FoxDevice.written);
    }

    /** The work screen's codes waiting on its handler, taken off it. */
    private static List<Integer> codes() {
        Handler handler = WorkFragment.workFragment.mHandler;
        List<Integer> codes = new ArrayList<>();
        // The codes are checked in this fixed order. removeMessages drops every message with a
        // given code, so a code queued twice shows up only once.
        for (int code : new int[]{0x201, 0x202, 0x203, 0x204, 0x205, 0x206, 0x207, 0x211}) {
            if (handler.hasMessages(code)) {
                codes.add(code);
                handler.removeMessages(code);
            }
        }
        return codes;
    }

    /**
     * Reads each named field through WorkSessionTest.field, keeping the order of names so the
     * result lines up with an expected list.
     */
    private static List<Object> fields(Object of, String... names) {
        List<Object> values = new ArrayList<>();
        for (String name : names) {
            values.add(field(of, name));
        }
        return values;
    }
}
