package com.callevo.valve.utlis;

import android.content.Context;

/**
 * A release time relative to now: 刚刚 (under a minute, or in the future), N分钟前, N小时前, N天前 (under 30 days),
 * else the date as yyyy-MM-dd.
 */
public class TimeFormat {
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final long millis;

    public TimeFormat(Context context, long millis) {
        this.millis = millis;
    }

    public String getTime() {
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return DateUtils.convertToString(millis, "yyyy-MM-dd");
    }
}
