// Stand-in for the JPush (JiGuang) push SDK's JPushInterface: no push service is reachable here, so init only logs that
// the service started and remembers it.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static volatile boolean initialized;

    public static void init(Context context) {
        if (initialized) return;
        initialized = true;
        Log.i("JPushInterface", "push service started for " + context.getPackageName() + " (stand-in: no messages arrive)");
    }
}
