// Stand-in for the JPush push SDK's JPushInterface: no push service is reachable here, so init only logs.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void init(Context context) {
        Log.i("JPushInterface", "push stand-in: no messages arrive");
    }
}
