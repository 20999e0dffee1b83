/*
 * Tests the mine tab of the main screen for a logged-in user: openMineTab builds the main activity
 * and taps the tab, and text reads a TextView by id. The tests check the profile and stat counts,
 * and the 99+ cap on counts served from a local server. They also check that an ended session
 * leads to the login screen, and that each entry opens its screen and that screen's back button
 * finishes it. The last test checks that clearing the cache empties the cache folder.
 */
package com.bravalio.fwtj.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.activity.AboutUsActivity;
import com.bravalio.fwtj.android.activity.BindInviteCodeActivity;
import com.bravalio.fwtj.android.activity.FavoriteActivity;
import com.bravalio.fwtj.android.activity.HelpTypeActivity;
import com.bravalio.fwtj.android.activity.LoginActivity;
import com.bravalio.fwtj.android.activity.MainActivity;
import com.bravalio.fwtj.android.activity.MyActivity;
import com.bravalio.fwtj.android.activity.PointDetailActivity;
import com.bravalio.fwtj.android.activity.SettingActivity;
import com.bravalio.fwtj.android.activity.SignActivity;
import com.bravalio.fwtj.android.activity.WebviewActivity;
import com.bravalio.fwtj.android.bean.UserInfoBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import support.App;
import support.Await;
import support.Canned;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        App.reset();
        App.login();
    }

    private void openMineTab() {
        activity = Screens.main();
        activity.findViewById(R.id.tab_mine).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersProfileAndStats() {
        // One sign-in and one favorite before the tab opens give the stats 1 sign-in day, 10
        // points and 1 favorite.
        App.post("/api/v1/point/reward", "{\"type\":\"sign_in\"}");
        App.post("/api/v1/gallery/favorite/101", "{}");
        UserInfoBean.UserInfo user = DataManager.userInfoBean.getUserInfo();
        openMineTab();

        Await.until(() -> text(R.id.tv_stat_sign).equals("1"));
        assertEquals(user.getNickname(), text(R.id.tv_name));
        assertEquals("ID：" + user.getId(), text(R.id.tv_id));
        // Expects the registration date to be today's, with the hyphens replaced by dots.
        assertEquals("注册于" + LocalDate.now().toString().replace("-", "."), text(R.id.tv_reg));
        assertEquals("10", text(R.id.tv_stat_point));
        assertEquals("1", text(R.id.tv_stat_favorite));
    }

    @Test
    public void countsAbove99AreShownAs99Plus() {
        // Only the user-info path answers; every other request gets code 404.
        HttpServer server = Canned.serve(uri -> uri.getPath().endsWith("/user/info")
                ? "{\"code\":200,\"data\":{\"id\":7,\"nickname\":\"老用户\",\"point\":12345,"
                        + "\"collectCount\":99,\"continuousSignDays\":100}}"
                : "{\"code\":404}");
        try {
            DataManager.url = Canned.url(server);
            openMineTab();

            // 100 sign-in days shows as 99+ while 99 favorites stays 99, so the cap starts above
            // 99. Points are not capped, and 12345 shows in full.
            Await.until(() -> text(R.id.tv_stat_sign).equals("99+"));
            assertEquals("99", text(R.id.tv_stat_favorite));
            assertEquals("12345", text(R.id.tv_stat_point));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreen() {
        // Logging out on the server ends the session setUp created, before the tab loads.
        App.post("/api/v1/auth/logout", "");
        openMineTab();

        assertEquals(LoginActivity.class.getName(), App.nextStarted(activity).getComponent().getClassName());
        // The main screen finishes, so the login screen stands alone.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entriesOpenTheirScreens() {
        openMineTab();
        // Paired by index with screens below.
        int[] entries = {R.id.iv_set, R.id.ll_stat_point, R.id.ll_stat_favorite, R.id.ll_stat_sign,
                R.id.ll_invite, R.id.ll_feedback, R.id.ll_service, R.id.ll_user};
        Class<?>[] screens = {SettingActivity.class, PointDetailActivity.class, FavoriteActivity.class,
                SignActivity.class, BindInviteCodeActivity.class, HelpTypeActivity.class, WebviewActivity.class,
                MyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            Intent intent = App.nextStarted(activity);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Built from the started intent, so the screen gets any extras its entry passed.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            screen.findViewById(R.id.iv_back).performClick();
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
        // AboutUsActivity is not among the entries above, so its back button is checked on its
        // own.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        openMineTab();
        java.io.File cached = new java.io.File(activity.getCacheDir(), "old.tmp");
        // A file placed in the cache folder before the tap, to show that clearing removes it.
        assertTrue(cached.createNewFile());

        activity.findViewById(R.id.ll_cache).performClick();

        Await.until(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!cached.exists());
    }
}
