/*
 * Tests the invite code screen with two accounts. The first login reads its own code and nickname;
 * the second enters that code, binds it, and must then show the inviter both on the open screen
 * and on one opened again. App.reset runs before each test.
 */
package com.bravalio.fwtj.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.http.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.App;
import support.Await;

@RunWith(RobolectricTestRunner.class)
public class BindInviteCodeActivityTest {

    @Before
    public void setUp() {
        App.reset();
    }

    private static String text(BindInviteCodeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static BindInviteCodeActivity open() {
        BindInviteCodeActivity screen = Robolectric.buildActivity(BindInviteCodeActivity.class).setup().get();
        // open returns only after the user's own code has loaded, so the later steps act on a
        // filled screen.
        Await.until(() -> !text(screen, R.id.tv_my_code).isEmpty());
        return screen;
    }

    @Test
    public void bindsTheInvitersCodeAndThenShowsTheInviter() {
        App.login();
        String inviterName = DataManager.userInfoBean.getUserInfo().getNickname();
        String inviterCode = text(open(), R.id.tv_my_code);

        // The second login is a different account. The code and name read above belong to the
        // first.
        App.login();
        BindInviteCodeActivity screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_inviter).getVisibility());
        screen.findViewById(R.id.btn_confirm).performClick();
        // Confirming with an empty field shows a prompt toast and binds nothing.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_invite_code)).setText(inviterCode.toLowerCase());
        screen.findViewById(R.id.btn_confirm).performClick();
        Await.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_inviter).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.et_invite_code).getVisibility());

        BindInviteCodeActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_inviter).getVisibility());
        // Passing the inviter text as the message shows the actual line when the nickname check
        // fails.
        assertTrue(text(again, R.id.tv_inviter), text(again, R.id.tv_inviter).startsWith(inviterName));
    }
}
