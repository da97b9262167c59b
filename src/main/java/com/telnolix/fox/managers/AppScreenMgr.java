package com.telnolix.fox.managers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * App version and screen size helpers.
 */
public class AppScreenMgr {

    /**
     * The versionName of the manifest, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Display height in pixels, without a navigation bar that is on screen.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Keeps view above the virtual keys: after every layout, a view whose bottom lies below the
     * visible part of the window is lifted by the overlap, and put back when the keys hide. The
     * listener goes on the view's own observer; the observer argument is not read.
     */
    public static void adaptationVirtualKey(final Activity activity, ViewTreeObserver observer, final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // The position includes the current lift, which is taken out before comparing.
                int bottom = location[1] - (int) view.getTranslationY() + view.getHeight();
                view.setTranslationY(Math.min(0, visible.bottom - bottom));
            }
        });
    }
}
