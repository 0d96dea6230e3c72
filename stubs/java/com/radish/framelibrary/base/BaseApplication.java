// Stand-in for the radish frame library's BaseApplication: the app object, reachable from anywhere.
package com.radish.framelibrary.base;

import android.app.Application;

import com.radish.framelibrary.utils.NoDoubleClickUtils;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public BaseApplication() {
        instance = this;
        NoDoubleClickUtils.reset();
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
