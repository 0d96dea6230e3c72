package com.callevo.valve.utlis;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runInUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
