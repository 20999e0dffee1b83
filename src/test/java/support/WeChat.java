/*
 * Plays WeChat's part in a sign-in under Robolectric. install registers a package named
 * com.tencent.mm that carries the signature the OpenSDK holds. answer takes the app's outgoing
 * auth request, builds a response carrying the request's state, sends it back through the SDK's
 * channel and runs WXEntryActivity on the resulting intent.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import com.bravalio.fwtj.android.utils.CommonData;
import com.bravalio.fwtj.android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import android.os.Bundle;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** The WeChat app's side of a sign-in, played on the device: installed, then answering. */
public final class WeChat {

    private WeChat() {}

    /** WeChat installed on the device, signed as the SDK expects. */
    public static void install() {
        try {
            // The signature is read by reflection from the SDK's private constant, so the
            // installed package carries exactly the value the SDK holds.
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            PackageInfo info = new PackageInfo();
            info.packageName = "com.tencent.mm";
            info.signatures = new Signature[] {new Signature((String) signature.get(null))};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Answers the sign-in request the app sent last (errCode 0 grants, with this code) by
     * starting the app's WXEntryActivity as WeChat does.
     */
    public static void answer(int errCode, String code) {
        Application app = RuntimeEnvironment.getApplication();
        Intent request;
        // Drains started intents until one targets com.tencent.mm, discarding intents the app
        // started for its own screens. If none exists, request ends null and the call fails on the
        // next line.
        do {
            request = shadowOf(app).getNextStartedActivity();
        } while (request != null && !"com.tencent.mm".equals(request.getComponent().getPackageName()));
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + CommonData.wxAppid;
        args.bundle = bundle;
        // send starts an activity in the target package. Robolectric only records that start, so
        // the next line reads the intent back and the last line runs it.
        MMessageActV2.send(app, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        // setup drives WXEntryActivity through its lifecycle with the answer as its intent.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }
}
