/*
 * Covers password reset from start to finish: the move from the login screen, the SMS code request
 * behind a slide captcha, the order of the form checks, and the reset request itself. It also
 * covers the send-code countdown, which carries over into a new screen instance through
 * JGApplication.millisUntilFinished. slide fakes a drag by setting the SeekBar progress and firing
 * the listener's stop-tracking callback. requestsDone, from PersonalInfoTest, waits for OkHttp to
 * go idle and then runs the main looper so that replies are handled before each assertion. Sent
 * codes are read back through server.lastSmsCode.
 */
package com.callevo.valve.account;

import static com.callevo.valve.account.PersonalInfoTest.requestsDone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callevo.valve.AppTestCase;
import com.callevo.valve.R;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.ui.activity.user.ForgetPasswordActivity;
import com.callevo.valve.ui.activity.user.LoginActivity;
import com.callevo.valve.utlis.MD5Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.Request;

public class ForgetPasswordTest extends AppTestCase {

    /**
     * Sets text only; nothing is submitted until a button is clicked.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Drags the slide-to-verify slider to progress (of 100) and lets go. */
    private static Dialog slide(int progress) {
        // The captcha opened by the latest send tap is the latest dialog, so slide must follow
        // that tap directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.id_sb_swipe_captcha);
        bar.setProgress(progress);
        // Calling onStopTrackingTouch by hand stands for lifting the finger; the captcha judges
        // the slide in that callback.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        return dialog;
    }

    @Test
    public void resettingThePasswordLetsMeLogInWithTheNewOne() {
        // Gives the account the hash of "old123", so the old password can be shown to stop working
        // after the reset.
        server.login("13800000021", MD5Utils.md5Decode32("old123").toUpperCase());
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.login_forget_password_tv));
        Intent toForget = nextStarted(login);
        assertEquals(ForgetPasswordActivity.class.getName(), toForget.getComponent().getClassName());
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, toForget);
        type(forget, R.id.forget_psw_phone_et, "13800000021");
        TextView send = forget.findViewById(R.id.forget_psw_send_code_tv);
        click(send);
        // A full slide to 100 closes the captcha, and the code request goes out then.
        assertFalse(slide(100).isShowing());
        requestsDone();
        // Once a code is requested, the send button stays disabled for its countdown.
        assertFalse(send.isEnabled());
        String code = server.lastSmsCode("13800000021");
        assertNotNull(code);

        type(forget, R.id.forget_psw_code_et, code);
        type(forget, R.id.forget_psw_new_et, "new1234");
        // While the test holds server's monitor, the reply is held back (see the trailing note),
        // so the reset call is still running and can be read from the dispatcher. The call must be
        // a POST with no query string, which means its fields travel in the body.
        synchronized (server) { // holds the request in flight
            click(forget.findViewById(R.id.forget_psw_bt));
            Request sent = OkHttpUtils.getOkHttpClient().dispatcher().runningCalls().get(0).request();
            assertEquals("POST", sent.method());
            assertNull(sent.url().query());
        }
        // Leaving the synchronized block lets the server answer, after which the reset screen
        // finishes.
        waitUntil(forget::isFinishing);

        // The login screen started earlier is still alive, so the test types into it again.
        type(login, R.id.login_phone_et, "13800000021");
        type(login, R.id.login_password_et, "old123");
        click(login.findViewById(R.id.login_bt));
        // The old password is now refused, and the toast arrives with the reply, hence the wait.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.login_password_et, "new1234");
        click(login.findViewById(R.id.login_bt));
        // The new password logs in, which shows that the reset reached the server.
        waitUntil(login::isFinishing);
        assertEquals(server.token("13800000021"), JGApplication.getAccess_token());
    }

    @Test
    public void aCodeNeedsAValidRegisteredPhoneAndAFullSlideAndThenCountsDown() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        TextView send = forget.findViewById(R.id.forget_psw_send_code_tv);
        click(send);
        // With an empty phone and then a 10-digit one, the send tap is refused at once by a toast,
        // before any captcha appears.
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_psw_phone_et, "1380000002");
        click(send);
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.forget_psw_phone_et, "13800000022");
        click(send);
        // Sliding to 60 of 100 fails: the dialog stays up with a hint, and the send button stays
        // enabled.
        Dialog captcha = slide(60);
        assertTrue(captcha.isShowing());
        assertEquals("验证失败，请拖动滑块到最右边", ((TextView) captcha.findViewById(R.id.id_tv_swipe_captcha_hint)).getText().toString());
        assertTrue(send.isEnabled());
        slide(100);
        requestsDone();
        // An unregistered phone gets a toast and no code, yet the send button is still disabled,
        // so the countdown starts on the request and not on success.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("13800000022"));
        assertFalse(send.isEnabled());

        // The countdown goes on in a screen opened again, and lets a new code be asked for after 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // A screen opened 20 s later shows the countdown still running, so its state outlives the
        // activity that started it.
        TextView again = start(ForgetPasswordActivity.class).findViewById(R.id.forget_psw_send_code_tv);
        assertFalse(again.isEnabled());
        assertTrue(again.getText().toString(), again.getText().toString().endsWith("秒后重新获取"));
        // 20 s plus 61 s is past the 60 s countdown, so the button is enabled again with the
        // re-request text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(again.isEnabled());
        assertEquals("重新获取验证码", again.getText().toString());
        // At the end of the countdown, the shared millisUntilFinished is set back to the full 60
        // s.
        assertEquals(60000L, JGApplication.millisUntilFinished);
    }

    @Test
    public void theResetChecksRunInOrderAndAWrongCodeChangesNothing() {
        String oldHash = MD5Utils.md5Decode32("old123").toUpperCase();
        server.login("13800000024", oldHash);
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        // Each row is phone, code, new password and expected toast, and each row passes one more
        // check than the one before. The order is therefore: empty phone, bad phone format, empty
        // code, empty password, "12345" too short, a 15-character password too long, and, with all
        // fields valid but no code sent, a request for a correct code.
        String[][] steps = {{"", "", "", "手机号不能为空！"}, {"123", "", "", "手机号格式不正确！"},
                {"13800000024", "", "", "验证码不能为空！"}, {"13800000024", "123456", "", "新密码不能为空！"},
                {"13800000024", "123456", "12345", "确认密码长度过短!"},
                {"13800000024", "123456", "123456789012345", "确认密码长度过长!"},
                {"13800000024", "123456", "new1234", "请获得正确的验证码！"}};
        for (String[] step : steps) {
            type(forget, R.id.forget_psw_phone_et, step[0]);
            type(forget, R.id.forget_psw_code_et, step[1]);
            type(forget, R.id.forget_psw_new_et, step[2]);
            click(forget.findViewById(R.id.forget_psw_bt));
            // Each toast is read with no wait, so every check in the table runs before any request
            // is sent.
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }

        type(forget, R.id.forget_psw_phone_et, "13800000024");
        click(forget.findViewById(R.id.forget_psw_send_code_tv));
        slide(100);
        requestsDone();
        String code = server.lastSmsCode("13800000024");
        // Chooses a code that differs from the sent one: "000000" unless that was the code sent,
        // in which case "111111".
        type(forget, R.id.forget_psw_code_et, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.forget_psw_new_et, "new1234");
        click(forget.findViewById(R.id.forget_psw_bt));
        requestsDone();
        // The server refuses the wrong code, the screen stays open, and the old hash still logs
        // in, so the password is unchanged.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        assertNotNull(server.login("13800000024", oldHash));
        // With the server stopped, the same form is sent again and the request fails outright,
        // which yields the reset-failed toast.
        server.stop();
        click(forget.findViewById(R.id.forget_psw_bt));
        waitUntil(() -> "找回密码失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
