package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the elrino ad service (com.bravalio.fwtj.android.ads.AdFunction.url, "https://ad.elrino.example"):
 * the media config that the ad SDK asks for once, {@code POST /elrino/v1/media/config} with
 * {mediaId, token, sdkVersion}. From elrino-media.json it answers the media's ad network credentials
 * ("networks", named as the com.elrino.sdk.utils.CommonUtil fields) and each ad slot's entries ("slots":
 * network name, placement id, sortPrice, isBid, minPrice, extra, hxType, timeout). An unknown media id
 * or a wrong token is refused. Every reply is HTTP 200 with {code, message, data}; code 200 is success.
 */
public final class ElrinoAdApi implements HttpHandler {

    static final String PREFIX = "/elrino/";
    private final JsonObject media;

    private ElrinoAdApi() {
        InputStream in = ElrinoAdApi.class.getResourceAsStream("elrino-media.json");
        if (in == null) {
            throw new IllegalStateException("server/elrino-media.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            media = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("media");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers the media config under /elrino/. */
    public static void register(HttpServer http) {
        http.createContext(PREFIX, new ElrinoAdApi());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (!"POST".equals(exchange.getRequestMethod()) || !"v1/media/config".equals(path)) {
            refuse(reply, 404, "接口不存在");
        } else {
            config(StubServer.body(exchange), reply);
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void config(String body, JsonObject reply) {
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            refuse(reply, 400, "请求格式错误");
            return;
        }
        JsonObject config = media.getAsJsonObject(text(request.get("mediaId")));
        if (config == null) {
            refuse(reply, 404, "媒体不存在");
        } else if (!config.get("token").getAsString().equals(text(request.get("token")))) {
            refuse(reply, 401, "媒体 token 无效");
        } else {
            JsonObject data = new JsonObject();
            data.add("networks", config.get("networks"));
            data.add("slots", config.get("slots"));
            reply.addProperty("code", 200);
            reply.addProperty("message", "success");
            reply.add("data", data);
        }
    }

    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void refuse(JsonObject reply, int code, String message) {
        reply.addProperty("code", code);
        reply.addProperty("message", message);
    }
}
