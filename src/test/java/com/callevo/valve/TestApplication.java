package com.callevo.valve;

import com.callevo.valve.config.JGApplication;
import com.callevo.valve.utlis.SharedPreferencesHelper;

import backend.BackendServer;

/**
 * The app as the tests start it (robolectric.properties): JGApplication, with its API and upload addresses pointed at
 * a fresh backend stand-in on 127.0.0.1 before it starts, so that its first request (the system config) goes there.
 */
public class TestApplication extends JGApplication {
    static BackendServer server;

    @Override
    public void onCreate() {
        server = BackendServer.start();
        context = this;
        SharedPreferencesHelper.saveInterfaceAddress(server.apiUrl());
        SharedPreferencesHelper.saveUploadAddress(server.uploadUrl());
        super.onCreate();
    }
}
