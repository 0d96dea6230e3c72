package com.callevo.valve.config;

import com.callevo.valve.utlis.SharedPreferencesHelper;

/**
 * Builds API URLs: the API address (setting "interfaceAddress", DEFAULT_ADDRESS when unset) followed by the path.
 */
public class InterfaceUrl {
    public static final String DEFAULT_ADDRESS = "https://api.portal.example/api";

    /**
     * @param path an API path such as "/supply/getDetail"
     */
    public static String getInterfaceUrl(String path) {
        String address = SharedPreferencesHelper.getInterfaceAddress();
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        return address + path;
    }
}
