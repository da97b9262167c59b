package com.telnolix.fox.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation through the pt unit: the xdpi of the display metrics of the application and of
 * every activity is set so that designWidth pt span the screen width, so sizes written in pt follow
 * a design of designWidth px on every device. dp and sp sizes are left as they are.
 */
public class RudenessScreenHelper {

    private final Application mApplication;
    private final float mDesignWidth;

    /**
     * Activities are set up when created, before their layout is inflated, and again when started
     * because a configuration change restores the system metrics.
     */
    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            resetDensity(activity, mDesignWidth);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            resetDensity(activity, mDesignWidth);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * @param designWidth width of the design in px, e.g. 750
     */
    public RudenessScreenHelper(Application application, float designWidth) {
        mApplication = application;
        mDesignWidth = designWidth;
    }

    public void activate() {
        resetDensity(mApplication, mDesignWidth);
        mApplication.registerActivityLifecycleCallbacks(mCallbacks);
    }

    private static void resetDensity(Context context, float designWidth) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 1 pt is 1/72 inch, so xdpi / 72 px per pt.
        metrics.xdpi = metrics.widthPixels / designWidth * 72f;
    }
}
