// Stand-in for the radish frame library's LogUtils: logcat under one tag.
package com.radish.framelibrary.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "radish";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
