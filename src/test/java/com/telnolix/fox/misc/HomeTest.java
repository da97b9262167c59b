package com.telnolix.fox.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.telnolix.fox.R;
import com.telnolix.fox.fragments.LoginNowFragment;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.telnolix.fox.views.actionbar.ManualActivity;
import com.telnolix.fox.utils.TimeUtils;
import com.telnolix.fox.views.notifications.DataTransferReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen's smaller parts: the start's permission request, status bar and screen
 * adaptation, the manual screen, double Back to leave, and the DataTransferReceiver relay.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Host host;

    private Activity home() {
        host = Host.start();
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
        return host.top();
    }

    /** The start asks for the app's permissions, styles the status bar and scales pt to a 750 pt width. */
    @Test
    public void startStylesAndAsks() {
        Activity home = home();
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(0x1111, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, host.outside.get(0).intent.getAction());

        assertEquals(home.getColor(R.color.colorBrown), home.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, home.getWindow().getDecorView().getSystemUiVisibility());

        DisplayMetrics metrics = home.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 750, metrics), 0.5);
        assertEquals(Resources.getSystem().getDisplayMetrics().density, metrics.density, 0);
    }

    /** Rebuilt (as on rotation), the home screen keeps the one patient list it restores. */
    @Test
    public void recreatedHomeKeepsOneList() {
        home();
        ActivityController<?> controller = host.stack.get(host.stack.size() - 1).controller;
        controller.recreate();
        host.run(0.5);
        FragmentActivity again = (FragmentActivity) controller.get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LoginNowFragment).count());
        controller.pause().stop().destroy();
    }

    /** Durations of ten hours or more keep a two-digit hour. */
    @Test
    public void longDurationsKeepTwoDigitHours() {
        assertEquals("10:00:00", TimeUtils.secToTime("36000"));
        assertEquals("12:34:56", TimeUtils.secToTime2("45296"));
        assertEquals("10:00:01", TimeUtils.secToVideoTime(36001));
    }

    /** 使用说明 opens the manual; its back arrow and its button close it. */
    @Test
    public void manualOpensAndCloses() {
        home();
        for (int close : new int[]{R.id.img_back_home, R.id.btn_confirm}) {
            host.click(R.id.tv_used);
            assertTrue(host.top() instanceof ManualActivity);
            host.click(close);
            assertTrue(host.top() instanceof HomeActivity);
        }
    }

    /** Back once shows the toast; again after more than 2 s too; again within 2 s leaves. */
    @Test
    public void backTwiceLeaves() {
        Activity home = home();
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Toast first = ShadowToast.getLatestToast();
        wait(2.5);
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNotSame(first, ShadowToast.getLatestToast());
        assertFalse(home.isFinishing());
        Toast second = ShadowToast.getLatestToast();
        wait(1.5);
        back(home);
        assertSame(second, ShadowToast.getLatestToast());
        assertTrue(home.isFinishing());
        assertTrue(host.stack.isEmpty());
    }

    /** The user waits: HomeActivity times Back presses by the wall clock, not the looper's. */
    private void wait(double seconds) {
        try {
            Thread.sleep((long) (seconds * 1000));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        host.run(seconds);
    }

    private void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.run(0.1);
    }

    /** A screen that listens to the relay. */
    public static class Listener extends Activity implements DataTransferReceiver.OnDataTransferListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onIntentListener(Intent intent) {
            heard.add(intent.getStringExtra("data"));
        }
    }

    /**
     * The relay: each screen that registered hears a broadcast once, and none after unRegister,
     * not even one already on its way. Android hands the receiver the screen it was registered
     * from; Robolectric records only the application's context (and so drops every registration of
     * the receiver on one unregister), so the test delivers as Android does.
     */
    @Test
    public void relayReachesRegisteredListenersOnly() {
        Host.start();
        Listener first = Robolectric.setupActivity(Listener.class);
        Listener second = Robolectric.setupActivity(Listener.class);
        DataTransferReceiver receiver = DataTransferReceiver.newInstance();
        receiver.registerAction(first);
        receiver.registerAction(first);
        receiver.registerAction(second);
        assertEquals(2, registrations(receiver));
        deliver(receiver, "一", first, second);
        receiver.unRegister(second);
        deliver(receiver, "二", first, second);
        assertEquals(Arrays.asList("一", "二"), first.heard);
        assertEquals(Arrays.asList("一"), second.heard);
    }

    private static long registrations(DataTransferReceiver receiver) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(registered -> registered.broadcastReceiver == receiver
                        && registered.intentFilter.matchAction(DataTransferReceiver.DATA_TRANSFER_RECEIVER)).count();
    }

    private static void deliver(DataTransferReceiver receiver, String data, Activity... screens) {
        for (Activity screen : screens) {
            receiver.onReceive(screen, new Intent(DataTransferReceiver.DATA_TRANSFER_RECEIVER).putExtra("data", data));
        }
    }
}
