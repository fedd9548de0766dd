/*
 * Covers the login and register screen. Asking for an SMS code checks the phone number, disables
 * the button and counts down 30 seconds. Logging in with the code the test server issued saves the
 * phone and the token, posts event 101 and opens MainAty with a statistics flag. The second test
 * walks the input checks, a wrong code refused by the server and the end of the countdown. click
 * performs a click and then moves the main looper 400 ms, so posted work has run before any
 * assertion.
 */
package com.solrafen.eden_app.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.aty.LoginRegisterAty;
import com.solrafen.eden_app.ui.aty.MainAty;
import com.solrafen.eden_app.util.DataPreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: login / register with phone and SMS code. */
public class LoginRegisterTest extends AppTestBase {

    private static void click(View view) {
        // Every click in this class goes through here, so clicks on the same view are always at
        // least 400 ms apart.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void smsCodeLoginSavesPhoneAndTokenPosts101AndOpensMain() {
        EventCodes events = new EventCodes();
        // The collector is registered before the screen starts so event 101 is caught, and it is
        // unregistered in finally so it does not stay subscribed into later tests.
        EventBus.getDefault().register(events);
        try {
            LoginRegisterAty aty = start(LoginRegisterAty.class);
            ((EditText) aty.findViewById(R.id.et_phone)).setText("13800010001");
            TextView sms = aty.findViewById(R.id.tv_sms_code);
            click(sms);
            // Right after the request, the button is disabled and shows the first countdown value.
            assertFalse(sms.isEnabled());
            assertEquals("30秒", sms.getText().toString());
            // The toast appears only once the server answers, so the test waits for it.
            waitFor(() -> "验证码已发送~".equals(ShadowToast.getTextOfLatestToast()));

            ((EditText) aty.findViewById(R.id.et_sms_code)).setText(server.getSmsCode("13800010001"));
            click(aty.findViewById(R.id.btn_login_register));
            // The next screen starts only after the login answer arrives.
            waitFor(() -> shadowOf(aty).peekNextStartedActivity() != null);
            Intent next = shadowOf(aty).getNextStartedActivity();
            assertEquals(MainAty.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("key_need_statistic_phone", false));
            assertTrue(aty.isFinishing());
            assertEquals("登陆成功~", ShadowToast.getTextOfLatestToast());
            assertEquals("13800010001", DataPreference.getPhone());
            // Only checks that a token was stored, since its value comes from the server.
            assertFalse(DataPreference.getToken().isEmpty());
            assertTrue(events.codes.contains(101));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void phoneAndCodeChecksServerErrorAndCountdownEnd() {
        LoginRegisterAty aty = start(LoginRegisterAty.class);
        EditText phone = aty.findViewById(R.id.et_phone);
        EditText code = aty.findViewById(R.id.et_sms_code);
        TextView sms = aty.findViewById(R.id.tv_sms_code);
        View login = aty.findViewById(R.id.btn_login_register);

        click(sms);
        // An empty phone field is refused on the spot.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A number starting with 12 fails the phone check. Login stays disabled while the code
        // field is still empty.
        phone.setText("12800010002");
        assertFalse(login.isEnabled());
        click(sms);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(sms.isEnabled());
        // Login enables as soon as both fields hold text; the phone check only runs on the click.
        code.setText("1234");
        assertTrue(login.isEnabled());
        click(login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A code of a single space disables login again, so whitespace does not count as input.
        code.setText(" ");
        assertFalse(login.isEnabled());

        // a code the server did not send is refused with the server's message; nothing is stored
        phone.setText("13800010002");
        click(sms);
        waitFor(() -> "验证码已发送~".equals(ShadowToast.getTextOfLatestToast()));
        // "0" is not the code the server sent for this phone.
        code.setText("0");
        click(login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(aty).getNextStartedActivity());
        assertFalse(aty.isFinishing());
        // The stored token is still the empty string.
        assertEquals("", DataPreference.getToken());

        // 30 s after the request the code can be asked for again
        assertFalse(sms.isEnabled());
        // The countdown began at the code request. Thirty more seconds, on top of the login
        // click's 400 ms, run it out and restore the button and its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(sms.isEnabled());
        assertEquals("获取验证码", sms.getText().toString());
    }
}
