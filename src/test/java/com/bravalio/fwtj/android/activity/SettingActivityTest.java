/*
 * Covers the settings screen's navigation and logout, the about screen, and account cancellation.
 * assertBackAtLoginSignedOut is the shared end state. The login screen starts with
 * FLAG_ACTIVITY_CLEAR_TASK, the cached user and stored token are gone, and the server refuses the
 * token saved at login. setUp keeps that token so the last check can use it.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.App;
import support.Await;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private String token;

    @Before
    public void setUp() {
        App.reset();
        token = App.login();
    }

    /** The login screen opened as the only screen of a new task, the login forgotten here and on the server. */
    private void assertBackAtLoginSignedOut(Activity activity) {
        Intent next = App.nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The clear-task flag must be set, so the login screen is started as the only screen left.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(DataManager.userInfoBean);
        assertEquals("", SpUtils.getString("token", ""));
        // Puts the token from login back into storage, then expects the server to answer 401. That
        // shows the login was ended on the server, not only locally.
        SpUtils.putString("token", token);
        assertEquals(401, App.post("/api/v1/user/nickname", "{\"nickname\":\"x\"}").get("code").getAsInt());
    }

    @Test
    public void theRowsOpenTheirScreensAndLogoutSignsOut() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Rows and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.ll_help_feedback, R.id.ll_user_cancle, R.id.ll_user_about, R.id.ll_user};
        Class<?>[] screens = {HelpTypeActivity.class, LogOutActivity.class, AboutUsActivity.class, MyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), App.nextStarted(activity).getComponent().getClassName());
        }

        activity.findViewById(R.id.btn_logout).performClick();

        assertBackAtLoginSignedOut(activity);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheFilingRecord() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号 v1.0.0", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());

        activity.findViewById(R.id.ll_bah).performClick();

        assertEquals(DataManager.bahUrl, App.nextStarted(activity).getStringExtra("url"));
    }

    @Test
    public void cancellationNeedsTheAgreementAndTheConfirmationThenDeletesTheAccount() {
        LogOutActivity activity = Robolectric.buildActivity(LogOutActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // Waits for the agreement text to load before tapping, so the refusal below is caused by
        // the unchecked box.
        Await.until(() -> title.getText().toString().equals("账号注销协议"));
        activity.findViewById(R.id.btn_logout).performClick();
        assertEquals("请先阅读并同意注销协议", ShadowToast.getTextOfLatestToast());
        // Without the agreement there is a toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_continue).performClick();
        // The continue button only closes the dialog and starts no screen, leaving the account as
        // it was.
        assertFalse(confirm.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_logout).performClick();

        assertBackAtLoginSignedOut(activity);
        // Cancellation also clears DataManager.token, which logout is not checked for.
        assertNull(DataManager.token);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }
}
