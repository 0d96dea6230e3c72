package com.callevo.valve.utlis;

import android.content.Context;
import android.content.SharedPreferences;

import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;

/**
 * App settings in the preferences file "valve_config" (apart from SPUtils' user data, so a logout keeps them).
 * Without an application context the getters return their defaults and the savers do nothing.
 */
public class SharedPreferencesHelper {
    private static SharedPreferences preferences() {
        Context context = JGApplication.context;
        return context == null ? null : context.getSharedPreferences("valve_config", Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        SharedPreferences sp = preferences();
        String value = sp == null ? null : sp.getString(key, "");
        return value == null ? "" : value;
    }

    private static void put(String key, Object value) {
        SharedPreferences sp = preferences();
        if (sp == null) return;
        if (value instanceof Boolean) sp.edit().putBoolean(key, (Boolean) value).commit();
        else if (value instanceof Long) sp.edit().putLong(key, (Long) value).commit();
        else sp.edit().putString(key, (String) value).commit();
    }

    /** Whether the user accepted the agreement. */
    public static boolean isAgreementAccepted() {
        return getBannerView("agreementAccepted");
    }

    public static void saveAgreementAccepted(boolean accepted) {
        put("agreementAccepted", accepted);
    }

    /** The file service address; "" means SavePhotoUtils' default. */
    public static String getUploadAddress() {
        return getString("uploadAddress");
    }

    public static void saveUploadAddress(String address) {
        put("uploadAddress", address);
    }

    /** The upload project-name prefix; "" means "Valve". */
    public static String getUploadProjectName() {
        return getString("uploadProjectName");
    }

    /** The API address; InterfaceUrl.DEFAULT_ADDRESS when unset or empty. */
    public static String getInterfaceAddress() {
        String address = getString("interfaceAddress").trim();
        return address.isEmpty() ? InterfaceUrl.DEFAULT_ADDRESS : address;
    }

    public static void saveInterfaceAddress(String address) {
        put("interfaceAddress", address);
    }

    /** Whether the banner of a position was closed; the key is position + "Position". */
    public static boolean getBannerView(String key) {
        SharedPreferences sp = preferences();
        return sp != null && sp.getBoolean(key, false);
    }

    public static void saveBannerView(String key, boolean closed) {
        put(key, closed);
    }

    /** When the banner of a position was closed (epoch ms); the key is position + "Time". */
    public static long getBannerViewTime(String key) {
        SharedPreferences sp = preferences();
        return sp == null ? 0L : sp.getLong(key, 0L);
    }

    public static void saveBannerViewTime(String key, long millis) {
        put(key, millis);
    }
}
