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
    public static final String FILE_NAME = "valve_config";
    public static final String KEY_AGREEMENT = "agreementAccepted";
    public static final String KEY_UPLOAD_ADDRESS = "uploadAddress";
    public static final String KEY_UPLOAD_PROJECT_NAME = "uploadProjectName";
    public static final String KEY_INTERFACE_ADDRESS = "interfaceAddress";

    private static SharedPreferences preferences() {
        Context context = JGApplication.context;
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key, String defValue) {
        SharedPreferences sp = preferences();
        String value = sp == null ? null : sp.getString(key, defValue);
        return value == null ? defValue : value;
    }

    private static void putString(String key, String value) {
        SharedPreferences sp = preferences();
        if (sp != null) sp.edit().putString(key, value).commit();
    }

    /**
     * Whether the user accepted the agreement (the name is historical).
     */
    public static boolean getRegistrationID() {
        SharedPreferences sp = preferences();
        return sp != null && sp.getBoolean(KEY_AGREEMENT, false);
    }

    public static void saveRegistrationId(boolean accepted) {
        SharedPreferences sp = preferences();
        if (sp != null) sp.edit().putBoolean(KEY_AGREEMENT, accepted).commit();
    }

    /**
     * The file service address; "" means SavePhotoUtils' default.
     */
    public static String getUploadAddress() {
        return getString(KEY_UPLOAD_ADDRESS, "");
    }

    public static void saveUploadAddress(String address) {
        putString(KEY_UPLOAD_ADDRESS, address);
    }

    /**
     * The upload project-name prefix; "" means "Valve".
     */
    public static String getUploadProjectName() {
        return getString(KEY_UPLOAD_PROJECT_NAME, "");
    }

    public static void saveUploadProjectName(String projectName) {
        putString(KEY_UPLOAD_PROJECT_NAME, projectName);
    }

    /**
     * The API address; InterfaceUrl.DEFAULT_ADDRESS when unset or empty.
     */
    public static String getInterfaceAddress() {
        String address = getString(KEY_INTERFACE_ADDRESS, "");
        return address.trim().isEmpty() ? InterfaceUrl.DEFAULT_ADDRESS : address.trim();
    }

    public static void saveInterfaceAddress(String address) {
        putString(KEY_INTERFACE_ADDRESS, address);
    }

    /**
     * Whether the banner of a position was closed; the key is position + "Position".
     */
    public static boolean getBannerView(String key) {
        SharedPreferences sp = preferences();
        return sp != null && sp.getBoolean(String.valueOf(key), false);
    }

    public static void saveBannerView(String key, boolean closed) {
        SharedPreferences sp = preferences();
        if (sp != null) sp.edit().putBoolean(String.valueOf(key), closed).commit();
    }

    /**
     * When the banner of a position was closed (epoch ms); the key is position + "Time".
     */
    public static long getBannerViewTime(String key) {
        SharedPreferences sp = preferences();
        return sp == null ? 0L : sp.getLong(String.valueOf(key), 0L);
    }

    public static void saveBannerViewTime(String key, long millis) {
        SharedPreferences sp = preferences();
        if (sp != null) sp.edit().putLong(String.valueOf(key), millis).commit();
    }
}
