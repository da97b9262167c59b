package com.telnolix.fox.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the part of Android's system that runs an app: it plays the activity manager and
 * the display for the app inside Robolectric. It starts the launcher activity named in the
 * manifest, launches every activity of this app that the app starts (handing results back to the
 * activity that asked), pauses, resumes and destroys them as Android would, draws the screen on
 * every frame so view animations run, and keeps the main looper turning while the app's
 * background threads work. Intents for other apps (camera, gallery, crop, settings) are kept in
 * {@link #outside} for the caller to answer. Tests read and tap the top screen through it as the
 * user's eyes and finger. Not part of the app.
 */
public class Host {

    /** One started activity, with the request that started it. */
    public static final class Screen {
        public final ActivityController<? extends Activity> controller;
        public final Activity activity;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.activity = controller.get();
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public final List<Screen> stack = new ArrayList<>();
    /** Activities the app asked other apps for: the asking activity and the request. */
    public final List<IntentForResult> outside = new ArrayList<>();
    private final Application application = RuntimeEnvironment.getApplication();
    private final Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

    /**
     * Singletons of the app that keep a Context or a connection from the run before. Robolectric
     * keeps the app's classes loaded from one run to the next, where Android starts a new process
     * with fresh statics, so the host clears these before each start (a map is emptied).
     */
    private static final String[][] PROCESS_STATE = {
            {"com.telnolix.fox.utils.BDLocationUtils", "mLocationClient"},
            {"com.telnolix.fox.managers.db.DatabaseHelper", "databaseHelper"},
            {"com.telnolix.fox.managers.SoundPoolMgr", "INSTANCE"},
            {"com.telnolix.fox.views.notifications.DataTransferReceiver", "mDataTransferReceiver"},
            {"com.telnolix.fox.fragments.WorkFragment", "workFragment"},
            {"com.telnolix.fox.fragments.LoginNowFragment", "INSTENCE"},
            {"com.telnolix.fox.views.actionbar.HomeActivity", "HOME"},
            {"com.telnolix.fox.views.actionbar.HomeActivity", "dialog"},
            {"com.telnolix.fox.views.actionbar.HomeActivity", "DeviceID", ""},
            {"com.telnolix.fox.views.actionbar.HomeActivity", "FirmwareVersion", ""},
            {"com.telnolix.fox.utils.BDLocationUtils", "address"},
            {"com.telnolix.fox.utils.BDLocationUtils", "longitude"},
            {"com.telnolix.fox.utils.BDLocationUtils", "latitude"},
            {"com.telnolix.fox.utils.BDLocationUtils", "province"},
            {"com.telnolix.fox.utils.BDLocationUtils", "city"},
            {"com.telnolix.fox.utils.BDLocationUtils", "district"},
            {"android.support.v4.content.FileProvider", "sCache"},
    };

    private static Host current;

    /**
     * Ends the run before (its activities are destroyed, which stops their timers and threads, as
     * when Android ends the process), brings up the stand-ins the app talks to, then the host.
     */
    public static Host start() {
        if (current != null) {
            for (int i = current.stack.size() - 1; i >= 0; i--) {
                try {
                    current.stack.get(i).controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // An activity of the run before that cannot end cleanly is left to the collector.
                }
            }
        }
        for (String[] state : PROCESS_STATE) {
            try {
                java.lang.reflect.Field field = Class.forName(state[0]).getDeclaredField(state[1]);
                field.setAccessible(true);
                if (field.get(null) instanceof java.util.Map) {
                    ((java.util.Map<?, ?>) field.get(null)).clear();
                } else {
                    field.set(null, state.length > 2 ? state[2] : null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Backend.start();
        WeChatApp.install();
        FoxDevice.install();
        // A phone's shared storage is always mounted (emulated); Robolectric starts with it removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        current = new Host();
        return current;
    }

    /** Starts the app as the launcher does: the MAIN/LAUNCHER activity of the manifest. */
    public Activity launch() {
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        launch(intent, -1);
        pump();
        return top();
    }

    /**
     * Gives the phone a position, as its GPS and network providers and its geocoder would: a fix
     * at latitude/longitude (the last known one, and the answer to a pending request) and the
     * address the geocoder finds there. Until this is called the phone has no fix.
     */
    public void locate(double latitude, double longitude, Address address) {
        GeocoderService.address = address;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(application.getSystemService(LocationManager.class)).simulateLocation(fix);
        }
    }

    public Activity top() {
        return stack.get(stack.size() - 1).activity;
    }

    /** Runs the app for the given time of its clock, in frames of 50 ms. */
    public void run(double seconds) {
        for (int ms = 0; ms < seconds * 1000; ms += 50) {
            frame(50);
        }
    }

    /** Runs frames until the condition holds or 20 s of app time pass; false if it never held. */
    public boolean until(java.util.function.BooleanSupplier condition) {
        for (int ms = 0; ms < 20000; ms += 50) {
            if (condition.getAsBoolean()) {
                return true;
            }
            frame(50);
        }
        return condition.getAsBoolean();
    }

    /** The dialog on top of the screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The user's eyes: the view with this id on the top screen, or null. */
    public <T extends View> T view(int id) {
        return top().findViewById(id);
    }

    /** The text the TextView with this id on the top screen shows. */
    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The user's finger: taps the view with this id on the top screen, then the app runs 0.2 s. */
    public void click(int id) {
        view(id).performClick();
        run(0.2);
    }

    /** The user types into the text field with this id on the top screen (its text is replaced). */
    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** The view with this id in the dialog on top, or null (also when no dialog shows). */
    public <T extends View> T inDialog(int id) {
        Dialog dialog = dialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    /** Taps the view with this id in the dialog on top, then the app runs 0.2 s. */
    public void clickInDialog(int id) {
        inDialog(id).performClick();
        run(0.2);
    }

    private void frame(int ms) {
        try {
            // Lets the app's own threads (network, Bluetooth writes) get on with their work.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        pump();
        if (!stack.isEmpty()) {
            View decor = top().getWindow().getDecorView();
            if (decor.getWidth() > 0) {
                decor.draw(new Canvas(frame));
            }
        }
    }

    /** Launches what the app started and retires what it finished. */
    private void pump() {
        IntentForResult started;
        while ((started = shadowOf(application).getNextStartedActivityForResult()) != null) {
            ComponentName component = started.intent.resolveActivity(application.getPackageManager());
            if (component != null && component.getPackageName().equals(application.getPackageName())) {
                launch(started.intent.setComponent(component), started.requestCode);
            } else {
                outside.add(started);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.activity.isFinishing() || screen.activity.isDestroyed()) {
                stack.remove(i);
                boolean wasTop = i == stack.size();
                if (!screen.activity.isDestroyed()) {
                    screen.controller.pause().stop().destroy();
                }
                if (wasTop && !stack.isEmpty()) {
                    Screen below = stack.get(stack.size() - 1);
                    if (screen.requestCode >= 0) {
                        shadowOf(below.activity).receiveResult(screen.intent,
                                shadowOf(screen.activity).getResultCode(), shadowOf(screen.activity).getResultIntent());
                    }
                    below.controller.restart().start().resume().visible();
                }
            }
        }
    }

    /** Starts an activity of this app on top of the current one. */
    private void launch(Intent intent, int requestCode) {
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.pause();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), intent, requestCode);
        stack.add(screen);
        screen.controller.setup();
        if (below != null) {
            below.controller.stop();
        }
    }
}
