package com.callevo.valve.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern such as "yyyy-MM-dd" (local time zone).
     */
    public static String convertToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
