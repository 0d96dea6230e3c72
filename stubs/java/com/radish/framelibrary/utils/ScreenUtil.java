// Stand-in for the radish frame library's ScreenUtil: display size in pixels.
package com.radish.framelibrary.utils;

import android.content.Context;

public class ScreenUtil {
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
