package com.telnolix.fox.device;

import static com.telnolix.fox.Operator.prefs;
import static com.telnolix.fox.Operator.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnolix.fox.R;
import com.telnolix.fox.fragments.LoginNowFragment;
import com.telnolix.fox.fragments.WorkFragment;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.serial.CRC16;
import com.telnolix.fox.serial.SerialData;
import com.telnolix.fox.standin.Backend;
import com.telnolix.fox.standin.FoxDevice;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.views.actionbar.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The work screen with the FOX stand-in (device A4C138F0B201 of stubs/host/backend.json): the
 * consumable check, time, modes, bars, the start/stop handshake, alarms, the end, and the local
 * record that goes to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkSessionTest {

    static final String ID = "A4C138F0B201";

    static Host host;

    /**
     * Leaves the app's screens: the work screen's once-a-second Timer is a real thread, which
     * would otherwise tick into the next test.
     */
    @After
    public void leave() {
        for (int i = host.stack.size() - 1; i >= 0; i--) {
            host.stack.get(i).controller.pause().stop().destroy();
        }
    }

    /** Starts the app signed in as 王医生 with 李四 selected (an earlier run's preferences) and waits for the device. */
    static void connected() {
        host = Host.start();
        signedIn();
        prefs().edit().putString(ApiManager.PATIENTID, "1").putString(ApiManager.PATIENTNAME, "李四").commit();
        host.launch();
        assertTrue(host.until(() -> "已连接".equals(host.text(R.id.tv_ble_status)) && device(ID) != null));
    }

    /**
     * DMQValidation accepted the scanned code: the home screen opens the work screen, and the
     * operator looks at it for half a second (the consumable check answers meanwhile).
     */
    static void openWork(String number) {
        LoginNowFragment.INSTENCE.DMQValidationCallBack(200, number);
        assertTrue(host.until(() -> WorkFragment.workFragment != null && FoxDevice.written.contains(SerialData.START_STATUS)));
        look(500);
    }

    /** The operator looks at the screen for a while of the wall clock. */
    static void look(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            host.run(0.05);
        }
    }

    /** The frames the app writes for an action, sorted: each goes out on its own thread. */
    static List<String> sent(int count, Runnable action) {
        FoxDevice.written.clear();
        action.run();
        assertTrue(host.until(() -> FoxDevice.written.size() >= count));
        host.run(0.5);
        List<String> frames = new ArrayList<>(FoxDevice.written);
        Collections.sort(frames);
        return frames;
    }

    static List<String> sorted(String... frames) {
        Arrays.sort(frames);
        return Arrays.asList(frames);
    }

    static String frame(String body) {
        return CRC16.getCRCString(body);
    }

    /** Waits on the wall clock: the work screen counts seconds with a java.util.Timer. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            host.run(0.1);
        }
    }

    /** A finger on the bar's middle, slid to the given part of its width and lifted. */
    static void drag(int id, float to) {
        SeekBar bar = host.view(id);
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to * bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to * bar.getWidth(), y, 0));
        host.run(0.5);
    }

    static Object field(Object of, String name) {
        try {
            Field field = (of instanceof Class ? (Class<?>) of : of.getClass()).getDeclaredField(name);
            field.setAccessible(true);
            return field.get(of instanceof Class ? null : of);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the backend stand-in keeps from the requests: its list of devices, records, ... */
    static List<?> backend(String list) {
        return (List<?>) field(field(Backend.class, "state"), list);
    }

    static Object device(String id) {
        return backend("devices").stream().filter(d -> id.equals(field(d, "id")) && field(d, "hardwareVersion") != null).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> record(String number) {
        return (Map<String, String>) backend("records").stream().filter(r -> number.equals(((Map<?, ?>) r).get("number"))).findFirst().orElse(null);
    }

    /** The app's local record: time and the three curves, or null when there is none. */
    static String[] localRecord() {
        try (Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("record.db", 0, null)
                .rawQuery("SELECT time, temperatureRecord, powerRecord, pressureRecord FROM RECORD", null)) {
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)} : null;
        }
    }

    static boolean working() {
        return "剩余时间".equals(host.text(R.id.tv_set_tips));
    }

    /** A whole session run as the operator runs it. */
    @Test
    public void session() {
        connected();
        openWork("C1000001");
        assertEquals(ID, host.text(R.id.tv_instrument_code));
        assertEquals("15:00", host.text(R.id.tv_minute) + ":" + host.text(R.id.tv_second));
        // Normal mode on opening: fog 70, temperature 34, wind 48, and the status request.
        assertTrue(host.until(() -> FoxDevice.written.size() == 5));
        List<String> opened = new ArrayList<>(FoxDevice.written);
        Collections.sort(opened);
        assertEquals(sorted(SerialData.READ_VERSION, frame("06 00 0B 31 02 04 46"), frame("06 00 0B 31 02 08 22"),
                frame("06 00 0B 31 02 05 30"), SerialData.START_STATUS), opened);

        host.click(R.id.img_btn_main_time_down);
        assertEquals("14:30", host.text(R.id.tv_minute) + ":" + host.text(R.id.tv_second));
        host.click(R.id.img_btn_main_time_add);
        host.click(R.id.img_btn_main_time_add);
        assertEquals("15:00", host.text(R.id.tv_minute) + ":" + host.text(R.id.tv_second));

        // Modes: weak fog 94 and wind 34, strong fog 46 and wind 66, normal again; temperature 34.
        assertEquals(sorted(frame("06 00 0B 31 02 04 5E"), frame("06 00 0B 31 02 08 22"), frame("06 00 0B 31 02 05 22")),
                sent(3, () -> host.click(R.id.btn_main_weak)));
        assertEquals(sorted(frame("06 00 0B 31 02 04 2E"), frame("06 00 0B 31 02 08 22"), frame("06 00 0B 31 02 05 42")),
                sent(3, () -> host.click(R.id.btn_main_strong)));
        assertEquals(sorted(frame("06 00 0B 31 02 04 46"), frame("06 00 0B 31 02 08 22"), frame("06 00 0B 31 02 05 30")),
                sent(3, () -> host.click(R.id.btn_main_normal)));
        // Bars at their ends: fog 40, temperature 42, wind 70.
        assertEquals(sorted(frame("06 00 0B 31 02 04 28")), sent(1, () -> drag(R.id.bar_main_atomization, 0)));
        assertEquals(sorted(frame("06 00 0B 31 02 08 2A")), sent(1, () -> drag(R.id.bar_main_tem, 1)));
        assertEquals(sorted(frame("06 00 0B 31 02 05 46")), sent(1, () -> drag(R.id.bar_main_wind, 1)));

        // Start goes through the device: status request, "runs normally", start, "start pressed".
        FoxDevice.written.clear();
        host.click(R.id.img_btn_start_or_stop);
        assertTrue(host.until(() -> working()));
        assertEquals(Arrays.asList(SerialData.START_STATUS, SerialData.START), FoxDevice.written);
        await(() -> host.text(R.id.tv_minute).equals("14") && Integer.parseInt(host.text(R.id.tv_second)) <= 58);

        // The operator leaves the app for a moment and comes back.
        Host.Screen home = host.stack.get(0);
        String paused = sent(1, () -> home.controller.pause()).get(0);
        assertTrue(paused, paused.startsWith("55 AA 08 00 0B 32 02 80 00 0E "));
        assertEquals(frame(paused.substring(6, paused.length() - 6)), paused);
        assertEquals(Arrays.asList(SerialData.GET_TIME), sent(1, () -> home.controller.resume()));

        assertEquals(Arrays.asList(SerialData.STOP), sent(1, () -> host.click(R.id.img_btn_start_or_stop)));
        assertFalse(working());
        String left = host.text(R.id.tv_second);
        look(1500);
        assertEquals(left, host.text(R.id.tv_second));

        // Back asks to end; "no" stays, "yes" stops, sends the record and returns home.
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.run(0.2);
        host.clickInDialog(R.id.btn_end_negative);
        assertNull(Host.dialog());
        assertNotNull(WorkFragment.workFragment);
        host.click(R.id.img_btn_off);
        host.clickInDialog(R.id.btn_end_positive);
        assertTrue(host.until(() -> WorkFragment.workFragment == null && "已连接".equals(host.text(R.id.tv_ble_status))));
        assertTrue(host.until(() -> "1".equals(record("C1000001").get("LogEndTag"))));
    }

    /** A consumable the backend refuses blocks start with the backend's message. */
    @Test
    public void failedCheckBlocksStart() {
        connected();
        openWork("C2000001");
        FoxDevice.written.clear();
        host.click(R.id.img_btn_start_or_stop);
        assertEquals("耗材不能在本仪器上使用", ((TextView) host.inDialog(R.id.tv_msg_tips)).getText().toString());
        look(500);
        assertEquals(Arrays.asList(), FoxDevice.written);
        assertNull(localRecord());
        host.clickInDialog(R.id.btn_next_positive);
        assertTrue(host.until(() -> WorkFragment.workFragment == null));

        // A check that cannot reach the backend blocks start too.
        Backend.down();
        openWork("C1000001");
        FoxDevice.written.clear();
        host.click(R.id.img_btn_start_or_stop);
        assertEquals("服务器异常", ((TextView) host.inDialog(R.id.tv_msg_tips)).getText().toString());
        look(500);
        assertEquals(Arrays.asList(), FoxDevice.written);
    }

    /** A session record the backend cannot create is reported. */
    @Test
    public void unsavedRecordIsReported() {
        connected();
        openWork("C1000001");
        Backend.down();
        host.click(R.id.img_btn_start_or_stop);
        assertTrue(host.until(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(localRecord());
    }

    /** An end the backend refuses (it lost the session's record) keeps the local record and is reported. */
    @Test
    public void refusedEndKeepsTheRecord() {
        connected();
        openWork("C1000001");
        for (int i = 0; i < 29; i++) {
            host.click(R.id.img_btn_main_time_down);
        }
        host.click(R.id.img_btn_start_or_stop);
        assertTrue(host.until(() -> working() && record("C1000001") != null));
        backend("records").clear();
        await(() -> Host.dialog() != null);
        assertTrue(host.until(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast())));
        host.run(1);
        assertNotNull(localRecord());
    }

    /**
     * A temperature alarm warns but lets the session start; a water alarm stops it and blocks
     * start until the device reports normal water again; both together warn once more.
     */
    @Test
    public void alarms() {
        connected();
        openWork("C1000001");
        View icon = host.view(R.id.img_main_tem_alarm_tips);
        FoxDevice.alarm(1);
        host.run(0.2);
        assertEquals("温度异常，将关闭加热功能，\n请检查传感线是否插好！", ShadowToast.getTextOfLatestToast());
        host.click(R.id.img_btn_start_or_stop);
        assertTrue(host.until(() -> working()));

        assertEquals(Arrays.asList(SerialData.STOP), sent(1, () -> FoxDevice.alarm(2)));
        assertEquals("水位异常", ShadowToast.getTextOfLatestToast());
        assertNotNull(icon.getAnimation());
        assertFalse(working());

        assertEquals(Arrays.asList(SerialData.START_STATUS), sent(1, () -> host.click(R.id.img_btn_start_or_stop)));
        look(500);
        assertEquals(1, FoxDevice.written.size());
        assertFalse(working());

        FoxDevice.alarm(0);
        host.run(0.2);
        assertNull(icon.getAnimation());
        FoxDevice.alarm(3);
        host.run(0.2);
        assertEquals("水位异常\n温度异常，将关闭加热功能，\n请检查传感线是否插好！", ShadowToast.getTextOfLatestToast());
        assertNotNull(icon.getAnimation());
    }

    /**
     * The record is kept locally from the first start, created on the backend, updated
     * on every change, sent as ended when the time is up, then removed locally.
     */
    @Test
    public void recordAndTimeUp() {
        connected();
        openWork("C1000001");
        for (int i = 0; i < 29; i++) {
            host.click(R.id.img_btn_main_time_down);
        }
        assertEquals("00:30", host.text(R.id.tv_minute) + ":" + host.text(R.id.tv_second));
        host.click(R.id.img_btn_start_or_stop);
        assertTrue(host.until(() -> working() && record("C1000001") != null));
        String start = "[{\"x\":0,\"y\":0.0}]";
        assertEquals(Arrays.asList("0", start, start, start), Arrays.asList(localRecord()));
        Map<String, String> sent = record("C1000001");
        assertEquals(Arrays.asList("1", "李四", "王医生", ID, "0", start, start, start), Arrays.asList(sent.get("customerID"),
                sent.get("clientname"), sent.get("optionname"), sent.get("deviceid"), sent.get("time"),
                sent.get("temperatureRecord"), sent.get("powerRecord"), sent.get("pressureRecord")));

        await(() -> host.text(R.id.tv_second).equals("27"));
        drag(R.id.bar_main_wind, 1);
        String[] changed = localRecord();
        String wind = "[{\"x\":0,\"y\":0.0},{\"x\":" + changed[0] + ",\"y\":70.0}]";
        assertEquals(Arrays.asList(start, start, wind), Arrays.asList(changed).subList(1, 4));

        FoxDevice.written.clear();
        await(() -> Host.dialog() != null);
        assertNotNull(host.inDialog(R.id.btn_next_positive));
        assertFalse(working());
        assertTrue(host.until(() -> FoxDevice.written.contains(SerialData.STOP)));
        assertTrue(host.until(() -> "1".equals(record("C1000001").get("LogEndTag")) && localRecord() == null));
        assertEquals("30", record("C1000001").get("time"));
        assertEquals(wind.replace("]", ",{\"x\":30,\"y\":70.0}]"), record("C1000001").get("pressureRecord"));
        host.clickInDialog(R.id.btn_next_positive);
        assertTrue(host.until(() -> WorkFragment.workFragment == null));
        assertEquals(HomeActivity.class, host.top().getClass());
    }
}
