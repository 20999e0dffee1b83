/*
 * Each app start builds LaunchActivity through Robolectric. throughSplash waits for the splash,
 * advances the main looper and builds whatever activity the launch screen started next. show
 * prints a screen's visible texts, saves its PNG and reports new ad log lines. Two fields carry
 * state across all calls of show: shot numbers the PNG files in order, and adLogs records how far
 * into the AdNetworkAdapter log has been read, so each ad is printed once. SpUtils is cleared
 * first, so nothing stored by an earlier run carries over.
 */
package com.bravalio.fwtj.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravalio.fwtj.android.activity.LaunchActivity;
import com.bravalio.fwtj.android.dialog.LoadingDialog;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.elrino.sdk.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import support.App;
import support.Await;
import support.Screens;
import support.Stubs;

/**
 * The app's start, run as a user would: consent (disagree, then agree), splash, login screen,
 * a one-tap login, then a second start with the stored token that opens the main screen, whose
 * four tabs are selected in turn; then a task's rewarded video and a sign-in with its rewarded
 * video. Prints each screen's visible texts and the ads shown (network and format), and writes a PNG
 * of each screen to target/app-start/ (a 1080 x 2340 px phone). Server (the app's and the ad
 * services'): the system property "app.url", else an in-process stub server. Run by ./start.sh
 * (the default test run leaves this class out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AppStart {

    private static final File OUT = new File("target/app-start");
    private int shot;
    private int adLogs;

    @Test
    public void start() throws Exception {
        String url = System.getProperty("app.url");
        // A null or empty app.url both fall back to Stubs.url().
        App.serve(url == null || url.isEmpty() ? Stubs.url() : url);
        CommonUtil.isDebug = true;
        System.out.println("server: " + DataManager.url);
        SpUtils.clear();

        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        show("consent dialog (first start)", consent.getWindow().getDecorView());
        // The printed isFinishing flag shows whether disagreeing closed the launch activity.
        consent.findViewById(R.id.tv_disagree).performClick();
        System.out.println("disagree -> the app closes: " + launch.isFinishing());

        // A fresh LaunchActivity shows the consent dialog again. This time it is agreed to, and
        // the start goes on through the splash.
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        throughSplash(launch);

        System.out.println("\n== second start (consent stored)");
        Activity login = throughSplash(Robolectric.buildActivity(LaunchActivity.class).setup().get());

        System.out.println("\n== one-tap login");
        // Waits until the number field has text before ticking the check box and tapping one-tap
        // login.
        Await.until(() -> ((TextView) login.findViewById(R.id.tv_number)).length() > 0);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_checked)).setChecked(true);
        login.findViewById(R.id.rl_one_login).performClick();
        // The started intent is only printed, not built. The main screen is reached on the third
        // start, through the splash with the stored token.
        Intent main = App.nextStarted(login);
        System.out.println("logged in, opens " + main.getComponent().getShortClassName()
                + ", token stored: " + !SpUtils.getString("token", "").isEmpty());

        System.out.println("\n== third start (token stored)");
        Activity mainScreen = throughSplash(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        int[] tabs = {R.id.tab_home, R.id.tab_inventory, R.id.tab_task, R.id.tab_mine};
        String[] names = {"home tab", "gallery tab", "task tab", "mine tab"};
        for (int i = 0; i < tabs.length; i++) {
            mainScreen.findViewById(tabs[i]).performClick();
            Screens.settle();
            // getShownDialogs also returns dialogs dismissed on earlier tabs, so only those still
            // showing are drawn and then dismissed. That keeps the main screen's PNG uncovered.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    show("dialog over the " + names[i], dialog.getWindow().getDecorView());
                    dialog.dismiss();
                }
            }
            show("main screen, " + names[i], mainScreen.getWindow().getDecorView());
        }

        System.out.println("\n== a task's rewarded video");
        mainScreen.findViewById(R.id.tab_task).performClick();
        ViewGroup tasks = mainScreen.findViewById(R.id.ll_task_list);
        Await.until(() -> tasks.getChildCount() > 0);
        tasks.getChildAt(0).performClick();
        // The loading dialog appears first. The wait ends at the first showing dialog that is not
        // a LoadingDialog.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        show("rewarded video", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Advances the main looper's clock by 16 s without waiting that long in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_point) != null);
        show("reward", ShadowDialog.getLatestDialog().getWindow().getDecorView());

        System.out.println("\n== signing in (its rewarded video)");
        ShadowDialog.getLatestDialog().dismiss();
        mainScreen.findViewById(R.id.ll_task_sign).performClick();
        Intent signing = App.nextStarted(mainScreen);
        Activity sign = Robolectric.buildActivity(classOf(signing), signing).setup().get();
        ViewGroup days = sign.findViewById(R.id.ll_sign_days);
        // The sign screen counts as ready once all seven day views exist.
        Await.until(() -> days.getChildCount() == 7);
        days.getChildAt(0).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle) != null);
        show("rewarded video, its offer", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        // The video plays on its own thread; its countdown ends in the reward.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward_point) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The sign screen is drawn first, then the dialog now on top of it.
        show("rewarded video, played", sign.getWindow().getDecorView());
        show("signed in", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The splash ad (or, with none, the 15 s fallback) runs out; returns the screen it leads to. */
    private Activity throughSplash(Activity launch) throws IOException {
        View splash = launch.findViewById(R.id.default_ad_view);
        ViewGroup ad = launch.findViewById(R.id.fl_ad);
        // Goes on as soon as either the default splash view is visible or an ad view has been
        // added to fl_ad.
        Await.until(() -> splash.isShown() || ad.getChildCount() > 0);
        Screens.settle();
        show("splash", launch.getWindow().getDecorView());
        // 16 s of looper time is past the 15 s fallback, so the launch screen has started its next
        // activity by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Intent intent = App.nextStarted(launch);
        Activity screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        Screens.settle();
        show(intent.getComponent().getShortClassName(), screen.getWindow().getDecorView());
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Loads the started activity's class by name so Robolectric can build it with the same
            // intent. An unknown name fails the test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void show(String screen, View root) throws IOException {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + screen + "] " + String.join(" | ", texts));
        OUT.mkdirs();
        // A view not yet laid out has zero size. Its texts are still printed, but no PNG is
        // written and the shot number is not used up.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The name is the shot number padded to two digits, then the screen name with each run
            // of other characters replaced by one hyphen. For example, shot 3 of "main screen,
            // home tab" becomes 03-main-screen-home-tab.png.
            File png = new File(OUT, String.format("%02d-%s.png", ++shot, screen.replaceAll("[^A-Za-z0-9]+", "-")));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  png: " + png.getPath());
        }
        // The adapters log each ad they show ("..., network: X, ad format: Y, show ad, start").
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdNetworkAdapter");
        // adLogs keeps its value between calls, so only log lines added since the last show are
        // scanned.
        for (; adLogs < logs.size(); adLogs++) {
            String msg = logs.get(adLogs).msg;
            if (msg.endsWith("show ad, start")) {
                // Keeps the two captured parts: "x, network: N, ad format: F, show ad, start"
                // prints as "N F".
                System.out.println("  ad shown: " + msg.replaceAll(".*network: (.*), ad format: (.*), show ad, start", "$1 $2"));
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks every ancestor, so hidden views and all their children are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            // Newlines become spaces so each screen prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
