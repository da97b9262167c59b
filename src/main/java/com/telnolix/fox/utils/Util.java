/*
 * Writes a message to the Android log at info level under a tag.
 */
package com.telnolix.fox.utils;

import android.util.Log;

/**
 * Logging helper.
 */
public class Util {

    public static void showLog(String tag, String msg) {
        Log.i(tag, msg);
    }
}
