package com.callevo.valve;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.utlis.MD5Utils;
import com.callevo.valve.utlis.SharedPreferencesHelper;
import com.radish.framelibrary.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

/**
 * Base of the app's tests: the backend stand-in that TestApplication started on 127.0.0.1 for this test, and the waits
 * that the app's asynchronous requests need.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer server;
    private HttpServer refusing;

    @Before
    public void startBackend() throws Exception {
        // Each test gets a fresh event bus: subscribers of the previous test's activities must not receive events.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        // ButterKnife lets a click through again from a runnable on the main looper, which a test that ends right
        // after a click never runs: start each test with clicks let through.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = TestApplication.server;
    }

    @After
    public void stopBackend() {
        server.stop();
        if (refusing != null) refusing.stop(0);
    }

    /**
     * Points the app's API address at a server that answers the given API path (such as "/supply/getList") with an
     * error code and no data, as a backend turning a request down does, and any other path with 404.
     */
    protected void answerWithAnErrorCode(String path) throws IOException {
        if (refusing != null) refusing.stop(0);
        refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            byte[] body = "{\"code\":\"500\",\"message\":\"系统繁忙\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8);
            if (!ex.getRequestURI().getPath().equals("/api" + path)) body = new byte[0];
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        refusing.start();
        SharedPreferencesHelper.saveInterfaceAddress("http://127.0.0.1:" + refusing.getAddress().getPort() + "/api");
    }

    /** Turns the device's network off, or back on. */
    protected static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Points the app's API address back at the backend stand-in. */
    protected void answerAsTheBackend() {
        SharedPreferencesHelper.saveInterfaceAddress(server.apiUrl());
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the requests that are under way come back, for a moment, when no change can be waited for. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view as a user would, then lets a second pass on the main looper (ButterKnife lets the next tap through
     * there, and the app's double-tap guard wants the clock to move on).
     */
    protected static void click(View view) {
        assertTrue("tap not taken", view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void acceptAgreement() {
        SharedPreferencesHelper.saveAgreementAccepted(true);
    }

    /** Logs in as LoginActivity does and stores what it stores; returns the user's id. */
    protected String login(String phone, String password) {
        String hash = MD5Utils.md5Decode32(password).toUpperCase();
        JSONObject data = server.login(phone, hash);
        SPUtils.put(JGApplication.context, "token", data.getString("token"));
        SPUtils.put(JGApplication.context, "userId", data.getString("userId"));
        SPUtils.put(JGApplication.context, "username", phone);
        SPUtils.put(JGApplication.context, "password", hash);
        return data.getString("userId");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The next activity the given one started, as an Intent. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
