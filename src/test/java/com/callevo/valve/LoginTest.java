/*
 * Drives LoginActivity through its form against the backend held in server, and checks what a
 * login leaves behind. A good login leaves the access token in JGApplication, the phone and the
 * uppercase MD5 of the password in SPUtils, and the phone on the Mine tab of a MainActivity that
 * is already open. fillIn starts the screen from a given intent, types both fields and presses
 * login, so each test varies only the inputs. The second test checks that an empty phone is caught
 * before any request, and that a refused password leaves the token and userId empty.
 */
package com.callevo.valve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.callevo.valve.config.JGApplication;
import com.callevo.valve.ui.activity.user.LoginActivity;
import com.callevo.valve.utlis.MD5Utils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestCase {

    /**
     * Starts a new LoginActivity on each call and returns it, so the caller can check isFinishing
     * or toasts. Passing the intent that MainActivity fired launches the screen the same way the
     * app's own navigation does.
     */
    private LoginActivity fillIn(Intent intent, String phone, String password) {
        LoginActivity login = start(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        // The button is pressed only after both fields hold text, so the click sees the typed
        // values.
        click(login.findViewById(R.id.login_bt));
        return login;
    }

    @Test
    public void loggingInStoresTheTokenAndTheMineTabShowsThePhone() {
        // Marks the agreement as accepted before MainActivity starts, which is the state
        // MainActivityTest reaches by pressing the agree button.
        acceptAgreement();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.id_ll_mine));
        TextView name = main.findViewById(R.id.id_tv_mine_name);
        // While logged out, the Mine tab's name line shows the log-in prompt, and tapping it is
        // how this test reaches the login screen.
        assertEquals("点击登录", name.getText().toString());
        click(name);
        // Robolectric records started intents instead of launching them, so the login screen is
        // started by hand in fillIn from this intent.
        Intent toLogin = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = fillIn(toLogin, "13800000001", "secret1");
        // The login reply is handled asynchronously, so the storage checks below must wait until
        // the screen finishes.
        waitUntil(login::isFinishing);
        assertEquals(server.token("13800000001"), JGApplication.getAccess_token());
        assertEquals("13800000001", SPUtils.get(login, "username", ""));
        // The stored password is the 32-character MD5 of the plain text in upper case, the same
        // form server.login receives in the other tests; "secret1" itself is never the stored
        // value.
        assertEquals(MD5Utils.md5Decode32("secret1").toUpperCase(), SPUtils.get(login, "password", ""));

        TextView phone = main.findViewById(R.id.fragment_me_phone_tv);
        // main is still alive under the login screen, and its Mine tab updates to the phone only
        // after the reply, hence the wait.
        waitUntil(() -> "13800000001".contentEquals(phone.getText()));
    }

    @Test
    public void aWrongPasswordIsRefusedAndStoresNothing() {
        // The toast is read right after the click with no wait, so the empty-phone check runs on
        // the main thread before any request.
        LoginActivity login = fillIn(new Intent(), "", "right");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // Calls server.login with the hash of "right" before the app tries "wrong"; the refusal
        // asserted below depends on this earlier call for the phone.
        server.login("13800000002", MD5Utils.md5Decode32("right").toUpperCase());
        // Clears the recorded validation toast, so the wait below ends only on the toast from the
        // server's reply.
        ShadowToast.reset();
        login = fillIn(new Intent(), "13800000002", "wrong");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the screen open and, as the next two lines check, stores neither
        // token nor userId.
        assertTrue(!login.isFinishing());
        assertTrue(StringUtils.isEmpty(JGApplication.getAccess_token()));
        assertEquals("", SPUtils.get(login, "userId", ""));
    }
}
