package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bravalio.fwtj.android.ads.AdFunction;
import com.bravalio.fwtj.android.bean.UserInfoBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.utils.CommonData;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.engine.turbo.sdk.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

import xyz.calretra.amps.AMPSSDK;

/** The app's process-wide state for a test: reset against the stub server, a signed-in user. */
public final class App {

    private App() {}

    /** Nothing stored, no user, no ad settings; the app's server and the ad services are the stub server. */
    public static void reset() {
        serve(Stubs.url());
        SpUtils.clear();
        DataManager.token = null;
        DataManager.userInfoBean = null;
        CommonData.adConfigList = null;
        CommonData.isAdInit = false;
    }

    /** Points the app's server and every ad service setting at the server with this base URL. */
    public static void serve(String url) {
        DataManager.url = url;
        AdFunction.url = url;
        com.garvevel.sdk.http.DataManager.url = url + "/garvevel";
        DeviceUtils.host = url + "/turbo";
        AMPSSDK.configUrl = url + "/amps/config";
    }

    /**
     * Signs a new user in on the stub server (one-tap) and keeps the reply as a login screen does:
     * the token stored, the user in DataManager. Returns the token.
     */
    public static String login() {
        String phone = "1" + (3_000_000_000L + ThreadLocalRandom.current().nextLong(6_000_000_000L));
        JsonObject reply = post("/api/v1/auth/yidun-oneclick", "{\"ydToken\":\"yd\",\"accessToken\":\"" + phone + "\"}");
        UserInfoBean user = new Gson().fromJson(reply.get("data"), UserInfoBean.class);
        DataManager.token = user.getAccessToken();
        DataManager.userInfoBean = user;
        SpUtils.putString("token", user.getAccessToken());
        return user.getAccessToken();
    }

    /** A request to the stub server as the signed-in user, outside the app's code. */
    public static JsonObject post(String path, String json) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(DataManager.url + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            http.setRequestProperty("Authorization", "Bearer " + SpUtils.getString("token", ""));
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
