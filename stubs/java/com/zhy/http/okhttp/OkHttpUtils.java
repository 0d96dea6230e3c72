// Stand-in for hongyangAndroid's okhttputils (com.zhy.http.okhttp.OkHttpUtils): builders that hand every request on to
// one shared okhttp3 3.14.9 client and call back on the Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static Handler mainHandler;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** The one client every request goes through (timeouts set per call derive from it). */
    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** Runs r on the main thread, after what is already queued there. */
    public static synchronized void runOnMain(Runnable r) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }
}
