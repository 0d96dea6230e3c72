package com.callevo.valve.wxapi;

/**
 * Holds what the last share was about, for the share callback: the id of the shared item and its
 * module type ("3" circle or business card, "6" supply/demand post). Set before the share screen
 * starts; stays set until the next share overwrites it.
 */
public class WXCallBack {
    public static String detailsId;
    public static String moduleType;
}
