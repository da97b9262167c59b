package com.telnolix.fox.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast shown for a given time. Android only knows two lengths, so the long one is shown and
 * cancelled after duration ms; durations above 3500 ms end at 3500 ms.
 */
public class ToastUtil {

    public static void show(Context context, String message, int duration) {
        final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
