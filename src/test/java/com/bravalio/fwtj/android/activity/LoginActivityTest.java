/*
 * Tests LoginActivity's three sign-in routes: WeChat, one-tap via the QuickLogin class, and
 * hand-off to SMS login, all gated by the agreement check box. The WeChat helper from support
 * installs a fake client and delivers its answer, and QuickLogin.number decides whether one-tap
 * yields a number; tearDown puts that number back. A successful login must start MainActivity,
 * finish the login screen and persist the token. The last test serves a server switch through a
 * Canned stub that hides SMS login.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.netease.nis.quicklogin.QuickLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import support.App;
import support.Canned;
import support.Screens;
import support.WeChat;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        App.reset();
    }

    @After
    public void tearDown() {
        // Restores the phone number that the one-tap tests expect, after the tests that set it to
        // null.
        QuickLogin.number = "13800000000";
    }

    private static LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the requests started on creation, such as the server switch, finish before the test
        // interacts with the screen.
        Screens.settle();
        return activity;
    }

    @Test
    public void weChatLoginWithoutWeChatToastsThenWeChatsAnswerSignsIn() {
        LoginActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.cb_checked)).setChecked(true);
        activity.findViewById(R.id.rl_login).performClick();
        Screens.settle();
        // Without WeChat installed, the click only toasts and starts nothing.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        WeChat.install();
        activity.findViewById(R.id.rl_login).performClick();
        // A code unique to this run means the stored wx_code and the "wx_"-prefixed unionId can
        // only come from this sign-in.
        String code = "code" + System.nanoTime();
        WeChat.answer(0, code);

        Intent next = App.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(code, SpUtils.getString("wx_code", ""));
        assertEquals(DataManager.token, SpUtils.getString("token", ""));
        assertEquals("wx_" + code, DataManager.userInfoBean.getUserInfo().getUnionId());
    }

    @Test
    public void theAgreementGatesEachLoginAndTheLinksOpenTheirPages() {
        LoginActivity activity = open();
        CheckBox agreed = activity.findViewById(R.id.cb_checked);
        // With the box unchecked, the SMS button opens an agreement pop-up instead of navigating.
        activity.findViewById(R.id.rl_msm_login).performClick();
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(popUp.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        clickLink(popUp.findViewById(R.id.tv_content), "《隐私策略》");
        assertEquals(DataManager.privacyUrl, App.nextStarted(activity).getStringExtra("url"));
        // Cancelling leaves the box unchecked; confirming below both checks it and continues to
        // SMS login.
        popUp.findViewById(R.id.tv_cancel).performClick();
        assertFalse(popUp.isShowing());
        assertFalse(agreed.isChecked());

        activity.findViewById(R.id.rl_msm_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(agreed.isChecked());
        assertEquals(SmsLoginActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());

        clickLink(activity.findViewById(R.id.tv_protocol_url), "《免责声明》");
        assertEquals(DataManager.disclaimertUrl, App.nextStarted(activity).getStringExtra("url"));
        activity.findViewById(R.id.tv_contact_service).performClick();
        assertEquals(DataManager.kfUrl, App.nextStarted(activity).getStringExtra("url"));
    }

    /**
     * Finds the link text in the spanned text and calls the first ClickableSpan that covers it, as
     * a tap on that word would.
     */
    private static void clickLink(TextView view, String link) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void oneTapShowsTheMaskedNumberAndSignsThatNumberIn() {
        LoginActivity activity = open();
        // The number 13800000000 is shown with its middle four digits masked.
        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        ((CheckBox) activity.findViewById(R.id.cb_checked)).setChecked(true);

        activity.findViewById(R.id.rl_one_login).performClick();

        assertEquals(MainActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("13800000000", DataManager.userInfoBean.getUserInfo().getPhone());
        assertEquals(DataManager.token, SpUtils.getString("token", ""));
    }

    @Test
    public void aOneTapTokenErrorFallsBackToSmsLogin() {
        LoginActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.cb_checked)).setChecked(true);
        // A null number makes one-tap fail, which on the default server setting falls back to SMS
        // login and stores no token.
        QuickLogin.number = null;

        activity.findViewById(R.id.rl_one_login).performClick();

        assertEquals(SmsLoginActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
        assertEquals("一键登录失败。", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtils.getString("token", ""));
    }

    @Test
    public void theServerSwitchHidesSmsLoginSoOneTapWithoutSimOnlyToasts() {
        // Every request answers data "0", which the screen takes as the switch that hides SMS
        // login; with SMS login hidden, a failed one-tap only toasts.
        HttpServer http = Canned.serve(uri -> "{\"code\":200,\"message\":\"success\",\"data\":\"0\"}");
        try {
            DataManager.url = Canned.url(http);
            QuickLogin.number = null;
            LoginActivity activity = open();
            assertEquals(View.GONE, activity.findViewById(R.id.rl_msm_login).getVisibility());
            ((CheckBox) activity.findViewById(R.id.cb_checked)).setChecked(true);

            activity.findViewById(R.id.rl_one_login).performClick();

            assertEquals("一键登录失败。", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            http.stop(0);
        }
    }
}
