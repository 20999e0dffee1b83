/*
 * Drives the change-phone screen as a logged-in user: setUp logs in, keeps the current phone and
 * builds the activity. The main test walks both steps. First a code goes to the current phone on
 * btn_current_send_code. Then, once btn_next has shown the new-phone view, a code goes to a fresh
 * number, and the test checks the change on the screen, in DataManager and on a reload from the
 * server. The other tests check that a ten-digit number sends nothing, and that with no cached
 * user the server's own check refuses the change.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.utils.CommonData;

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

@RunWith(RobolectricTestRunner.class)
public class VerificationPhoneActivityTest {

    private VerificationPhoneActivity activity;
    private String phone;

    @Before
    public void setUp() {
        App.reset();
        App.login();
        phone = DataManager.userInfoBean.getUserInfo().getPhone();
        activity = Robolectric.buildActivity(VerificationPhoneActivity.class).setup().get();
    }

    private static String newPhone() {
        // Same range as the login test, 13000000000 to 18999999999, so the result always has
        // eleven digits.
        return "1" + (3_000_000_000L + ThreadLocalRandom.current().nextLong(6_000_000_000L));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void sendCode(int button) {
        activity.findViewById(button).performClick();
        Await.until(() -> !activity.findViewById(button).isEnabled());
    }

    @Test
    public void theCurrentPhoneThenTheNewPhoneAreVerifiedByCodeAndThePhoneChanges() {
        // The mask keeps the first three and the last four digits, so 13812345678 shows as +86
        // 138****5678.
        assertEquals("+86 " + phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) activity.findViewById(R.id.tv_masked_phone)).getText().toString());
        sendCode(R.id.btn_current_send_code);
        type(R.id.et_current_code, AppApi.lastSmsCode(phone));
        activity.findViewById(R.id.btn_next).performClick();
        Await.until(() -> activity.findViewById(R.id.view_verify_new).isShown());

        String next = newPhone();
        type(R.id.et_new_phone, next);
        sendCode(R.id.btn_new_send_code);
        type(R.id.et_new_code, AppApi.lastSmsCode(next));
        activity.findViewById(R.id.btn_change).performClick();

        Await.until(() -> activity.findViewById(R.id.ll_success_dialog).isShown());
        assertEquals(next, DataManager.userInfoBean.getUserInfo().getPhone());
        // The screen closes itself after the success dialog; advancing the main looper 1.5 s lets
        // that delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.isFinishing());
        // Drops the cached user and fetches it again, so the last check reads the phone the server
        // stored and not the value the screen set locally.
        DataManager.userInfoBean = null;
        CommonData.getUserInfo(activity, null);
        Await.until(() -> DataManager.userInfoBean != null);
        assertEquals(next, DataManager.userInfoBean.getUserInfo().getPhone());
    }

    @Test
    public void aNewPhoneMustHaveElevenDigits() {
        String shortPhone = newPhone().substring(0, 10);
        type(R.id.et_new_phone, shortPhone);

        activity.findViewById(R.id.btn_new_send_code).performClick();

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_new_send_code).isEnabled());
        // No code was recorded for the short number, so the screen sent no request.
        assertNull(AppApi.lastSmsCode(shortPhone));
    }

    @Test
    public void withTheUserNotLoadedTheServerJudgesTheChange() {
        DataManager.userInfoBean = null;
        // Rebuilt after the user was cleared, so the screen starts with no local phone to compare
        // against.
        activity = Robolectric.buildActivity(VerificationPhoneActivity.class).setup().get();
        String next = newPhone();
        type(R.id.et_new_phone, next);
        sendCode(R.id.btn_new_send_code);
        type(R.id.et_new_code, AppApi.lastSmsCode(next));

        activity.findViewById(R.id.btn_change).performClick();

        Await.until(() -> "手机号与当前账号不一致".equals(ShadowToast.getTextOfLatestToast()));
    }
}
