// Stand-in for the radish frame library's StringUtil: emptiness check and concatenation.
package com.radish.framelibrary.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static String appand(Object... parts) {
        return StringUtils.appand(parts);
    }
}
