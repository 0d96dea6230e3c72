// Stand-in for the radish frame library's NoDoubleClickUtils: one tap guard shared by every button.
package com.radish.framelibrary.utils;

import android.os.SystemClock;

public class NoDoubleClickUtils {
    private static final long WINDOW = 500;
    private static long lastClick = -1;

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (lastClick >= 0 && now >= lastClick && now - lastClick < WINDOW) {
            return true;
        }
        lastClick = now;
        return false;
    }

    public static synchronized void reset() {
        lastClick = -1;
    }
}
