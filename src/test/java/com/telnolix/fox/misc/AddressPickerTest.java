/*
 * Drives the app's province/city/district picker through a Robolectric host: each test logs in,
 * opens the patient form or the profile, and reads or turns the picker dialog's NumberPicker
 * wheels. openPicker taps the address field and waits for an AlertDialog. wheels and shown then
 * search that dialog's views, so they work only while it is up. turn drags one wheel with
 * synthetic touch events, and pick confirms, after which the field shows the picked names joined
 * by "-".
 */
package com.telnolix.fox.misc;

import static com.telnolix.fox.Operator.login;
import static com.telnolix.fox.Operator.patientList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.telnolix.fox.R;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.views.actionbar.DocumentActivity;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.telnolix.fox.views.actionbar.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The address picker on the patient form and on the operator profile: it starts at the located
 * province/city/district, else at 北京市/北京市/东城区, and the picked address shows in the form.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

    /**
     * Set by each test's Host.start() before any helper runs; every helper reads it.
     */
    private Host host;

    @Test
    public void startsAtTheLocatedAddress() {
        host = Host.start();
        host.locate(21.2707, 110.3594, LocationTest.address("广东省", "湛江市", "赤坎区", "广东省湛江市赤坎区人民大道1号"));
        loggedIn();

        open(R.id.tv_new_file, DocumentActivity.class);
        assertEquals("广东省/湛江市/赤坎区", openPicker());
        pick();
        assertEquals("广东省-湛江市-赤坎区", host.text(R.id.tv_selector_address));
        back();

        open(R.id.img_avatar, UserInfoActivity.class);
        // The field shows the profile's own saved address, yet the picker opened next still starts
        // at the located one.
        assertEquals("北京市-北京市-东城区", host.text(R.id.tv_selector_address));
        assertEquals("广东省/湛江市/赤坎区", openPicker());
        turn(2, "霞山区");
        pick();
        assertEquals("广东省-湛江市-霞山区", host.text(R.id.tv_selector_address));
        // A city without counties after one with a county: the area saved is cleared.
        openPicker();
        turn(0, "海南省");
        turn(1, "五指山市");
        pick();
        assertEquals("海南省-五指山市", host.text(R.id.tv_selector_address));
        host.click(R.id.btn_save_info);
        // Saving returns home and reloads the list: the first wait sees it emptied, the second
        // sees it refilled with 10 patients, so the profile reopened below shows what was saved.
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && patientList(host).getAdapter().getItemCount() == 0));
        assertTrue(host.until(() -> patientList(host).getAdapter().getItemCount() == 10));
        open(R.id.img_avatar, UserInfoActivity.class);
        // Reopened, the saved address keeps an empty third part, hence the trailing "-".
        assertEquals("海南省-五指山市-", host.text(R.id.tv_selector_address));
    }

    @Test
    public void startsInBeijingWithoutLocation() {
        host = Host.start();
        loggedIn();

        open(R.id.img_avatar, UserInfoActivity.class);
        assertEquals("北京市/北京市/东城区", openPicker());
        turn(0, "天津市");
        assertEquals("天津市/天津市/和平区", shown());
        pick();
        assertEquals("天津市-天津市-和平区", host.text(R.id.tv_selector_address));
        back();

        open(R.id.tv_new_file, DocumentActivity.class);
        assertEquals("请选择", host.text(R.id.tv_selector_address));
        assertEquals("北京市/北京市/东城区", openPicker());
        pick();
        assertEquals("北京市-北京市-东城区", host.text(R.id.tv_selector_address));
    }

    private void loggedIn() {
        host.launch();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
        login(host, "13800000001", "123456");
        assertTrue(host.until(() -> host.top() instanceof HomeActivity && host.view(R.id.lay_no_login_page).getVisibility() == View.GONE));
    }

    private void open(int id, Class<?> screen) {
        host.view(id).performClick();
        // Also waits until no dialog is up, so the Host.dialog() checked later is the picker.
        assertTrue(host.until(() -> screen.isInstance(host.top()) && Host.dialog() == null));
    }

    private void back() {
        host.top().onBackPressed();
        assertTrue(host.until(() -> host.top() instanceof HomeActivity));
    }

    /** Taps the address and returns the names the three wheels start at. */
    private String openPicker() {
        host.view(R.id.tv_selector_address).performClick();
        assertTrue(host.until(() -> Host.dialog() instanceof AlertDialog));
        return shown();
    }

    private List<NumberPicker> wheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        // The search is depth-first, so wheels come in layout order: province at 0, city at 1 and
        // district at 2 in these tests.
        collect(Host.dialog().getWindow().getDecorView(), wheels);
        return wheels;
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    private String shown() {
        StringBuilder names = new StringBuilder();
        for (NumberPicker wheel : wheels()) {
            // A wheel's current name is its displayed value at index getValue(); names are joined
            // with "/", so three wheels give "北京市/北京市/东城区" and two give "海南省/五指山市".
            names.append(names.length() > 0 ? "/" : "").append(wheel.getDisplayedValues()[wheel.getValue()]);
        }
        return names.toString();
    }

    /** Drags wheel number index upwards, slowly, until it shows name. */
    private void turn(int index, String name) {
        NumberPicker wheel = wheels().get(index);
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        long time = down;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each step moves the finger 2 px up, with 500 ms between events, so the drag is too slow
        // for the release to fling the wheel past name; after 400 steps (800 px) without name, the
        // wheel stays where it is and the test's next assertion fails.
        for (int step = 0; step < 400 && !name.equals(wheel.getDisplayedValues()[wheel.getValue()]); step++) {
            y -= 2;
            time += 500;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time + 500, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the wheel settle and the wheels after it refill, as when 天津市 brings 天津市/和平区 with
        // it.
        host.run(0.5);
    }

    private void pick() {
        // button1 is the dialog's positive button, which writes the picked names into the address
        // field.
        host.clickInDialog(android.R.id.button1); // 确定
    }
}
