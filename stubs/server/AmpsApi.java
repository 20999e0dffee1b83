package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the AMPS mediation config server (an ad service, not rebuilt): POST /amps/config
 * with the SDK's request ({"app":{"appId":..}}) answers {"code":200,"data":"<config>"} with the
 * app's config from amps_apps.json (its spaces and their ad sources), in plain JSON as the
 * request asks; an unknown app gets code 404.
 */
public final class AmpsApi {

    private static final JsonObject APPS = JsonParser.parseReader(new InputStreamReader(
            AmpsApi.class.getResourceAsStream("amps_apps.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    private AmpsApi() {}

    public static void register(HttpServer http) {
        http.createContext("/amps/config", exchange -> {
            JsonObject reply = new JsonObject();
            try {
                String appId = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject()
                        .getAsJsonObject("app").get("appId").getAsString();
                JsonElement config = APPS.get(appId);
                reply.addProperty("code", config == null ? 404 : 200);
                reply.addProperty(config == null ? "msg" : "data", config == null ? "unknown app " + appId : config.toString());
            } catch (RuntimeException e) {
                reply.addProperty("code", 400);
                reply.addProperty("msg", "bad request");
            }
            StubServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
