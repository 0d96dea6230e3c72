// Stand-in for the radish frame library's SPUtils: one SharedPreferences file ("radish_sp") of strings and booleans.
package com.radish.framelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String FILE = "radish_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The stored value if it has the default's type (a String default reads any value as text), else the default. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultObject) {
        Object value = sp(context).getAll().get(key);
        if (value == null) {
            return defaultObject;
        }
        if (defaultObject == null || defaultObject.getClass().isInstance(value)) {
            return (T) value;
        }
        if (defaultObject instanceof String) {
            return (T) String.valueOf(value);
        }
        return defaultObject;
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
