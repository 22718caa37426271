package com.seltemex.android.store.helper;

import android.util.Log;

/**
 * Log output of the store and of the app (rnr.util.Logger extends this class). A null message is
 * logged as "null" instead of making android.util.Log throw.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
