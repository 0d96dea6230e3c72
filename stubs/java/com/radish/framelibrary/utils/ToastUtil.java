// Stand-in for the radish frame library's ToastUtil: short and long toasts, always shown on the main thread.
package com.radish.framelibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.radish.framelibrary.base.BaseApplication;

public class ToastUtil {
    public static void showShort(String msg) {
        show(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /** Shows the number itself, not a string resource. */
    public static void showLong(Context context, int code) {
        show(context, String.valueOf(code), Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
