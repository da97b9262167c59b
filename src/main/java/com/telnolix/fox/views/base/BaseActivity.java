/*
 * Base for the app's activities. On creation it drops the title bar, locks the screen to portrait,
 * keeps the keyboard hidden at start and styles the status bar. It hides the keyboard when a touch
 * lands outside the focused text field, and it offers helpers to check and request location
 * permission. Subclasses must call super.onCreate before setContentView, because
 * requestWindowFeature only works before content is set.
 */
package com.telnolix.fox.views.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telnolix.fox.R;
import com.telnolix.fox.managers.statusbar.Eyes;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity

{
    /**
     * Fine and coarse location are always checked and requested together.
     */
    String[] locations = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    protected boolean checkLocationPermission() {
        // True only when every permission in locations is granted.
        return EasyPermissions.hasPermissions(this, locations);
    }

    protected void requestLocationPermission() {
        // Request code 1 identifies this request in the permission result callback; the string is
        // the rationale shown to the user.
        EasyPermissions.requestPermissions(this, "Android 6.0以上扫描蓝牙需要该权限",
                1, locations);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置屏幕固定为竖屏
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 隐藏键盘

        Eyes.translucentStatusBar(this);
        Eyes.setStatusBarLightMode(this, R.color.colorBrown);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined, and every event still goes on to super, so the touched
        // view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isHideInput(v, event)) {
                hidesoftinput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判定是否需要隐藏
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // When nothing has focus, or the focus is not an EditText, the keyboard is never hidden.
        if (v != null && (v instanceof EditText)) {

            int[] l = {0, 0};
            // Take a 300x80 field at (100,200): it spans x 100 to 400 and y 200 to 280. A tap at
            // (250,240) keeps the keyboard and one at (250,300) hides it. Taps exactly on an edge
            // count as outside, because the checks are strict.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                Log.e("keybar", "---------------------------键盘未打开");
                return false;
            } else {
                Log.e("keybar", "---------------------------键盘已打开");
                return true;
            }
        }
        return false;
    }

    private void hidesoftinput(IBinder binder) {
        // A null window token skips the call; HIDE_NOT_ALWAYS hides the keyboard unless it was
        // shown forcibly.
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
