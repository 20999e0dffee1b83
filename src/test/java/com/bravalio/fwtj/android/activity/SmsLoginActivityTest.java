/*
 * Drives the SMS login screen under Robolectric against the app's server: setUp resets the app and
 * types a fresh phone number, sendCode taps the send button and waits for it to disable, and each
 * test then reads the code the server recorded for that number through AppApi.lastSmsCode. The
 * tests cover three cases. A correct code leads to the main screen with the session saved. The
 * resend countdown runs on the main looper's clock. A wrong code is refused and nothing is stored.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.ThreadLocalRandom;

import server.AppApi;
import support.App;
import support.Await;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginActivityTest {

    private SmsLoginActivity activity;
    /**
     * An eleven-digit number: nextLong gives 0 to 5_999_999_999, so the sum runs from
     * 3_000_000_000 to 8_999_999_999 and the result from 13000000000 to 18999999999. Each test
     * instance draws its own number, and lastSmsCode looks codes up by that number.
     */
    private final String phone = "1" + (3_000_000_000L + ThreadLocalRandom.current().nextLong(6_000_000_000L));

    @Before
    public void setUp() {
        App.reset();
        activity = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_phone)).setText(phone);
    }

    private TextView sendCode() {
        TextView send = activity.findViewById(R.id.btn_new_send_code);
        send.performClick();
        // A disabled button means the countdown has started, and the tests take that as the point
        // where the sent code can be read.
        Await.until(() -> !send.isEnabled());
        return send;
    }

    @Test
    public void theSentCodeSignsInAndTheMainScreenReplacesTheLoginScreens() {
        sendCode();
        ((EditText) activity.findViewById(R.id.et_new_code)).setText(AppApi.lastSmsCode(phone));

        activity.findViewById(R.id.btn_change).performClick();

        Intent next = App.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen must clear the task, so the login screens are not left on the back
        // stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(next.getBooleanExtra("is_new_user", false));
        assertEquals(phone, DataManager.userInfoBean.getUserInfo().getPhone());
        assertEquals(DataManager.token, SpUtils.getString("token", ""));
    }

    @Test
    public void theSendButtonCountsDownSixtySecondsBeforeItSendsAgain() {
        TextView send = sendCode();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        int left = Integer.parseInt(send.getText().toString().replace("s后重试", ""));
        // The value is 59 or 60 because one tick may already have run by the time the wait
        // returns.
        assertTrue(left == 59 || left == 60);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals((left - 30) + "s后重试", send.getText().toString());
        assertFalse(send.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void aWrongCodeIsRefused() {
        sendCode();
        // Adds one to the real code and wraps it within six digits, so the result always differs
        // from the code: 123456 becomes 123457 and 999999 becomes 000000.
        String wrong = String.format("%06d", (Integer.parseInt(AppApi.lastSmsCode(phone)) + 1) % 1_000_000);
        ((EditText) activity.findViewById(R.id.et_new_code)).setText(wrong);

        activity.findViewById(R.id.btn_change).performClick();
        Screens.settle();

        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No token was stored, so the empty default comes back.
        assertEquals("", SpUtils.getString("token", ""));
    }
}
