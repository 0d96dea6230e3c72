// Stand-in for the radish frame library's NoDoubleClickUtils: one tap guard shared by every button.
package com.radish.framelibrary.utils;

import android.os.SystemClock;

public class NoDoubleClickUtils {
    /** A tap this soon (ms, uptime clock) after the last accepted one is a double click. */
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

    /** Forgets the last tap (a new process starts with none). */
    public static synchronized void reset() {
        lastClick = -1;
    }
}
