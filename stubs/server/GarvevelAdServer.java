package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the garvevel ad server (com.garvevel.sdk, setting http.DataManager.url = base URL
 * + "/garvevel"). POST /ad answers a slot with the ads that garvevel/ads.json names for it, or
 * "无广告"; POST /event takes the ads' reports; /media/ serves the ads' files, /page/ a landing
 * page and /download/ a placeholder download.
 */
public final class GarvevelAdServer {

    /** The reports taken, as "event:ad_id", in order. */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    private GarvevelAdServer() {}

    static void register(HttpServer http) {
        http.createContext("/garvevel/", GarvevelAdServer::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/garvevel".length());
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/garvevel";
        if (path.equals("/ad")) {
            JsonObject request = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
            JsonObject data = JsonParser.parseString(resource("ads.json", host)).getAsJsonObject();
            JsonArray names = data.getAsJsonObject("slots").getAsJsonArray(request.get("slot_id").getAsString());
            JsonObject answer = new JsonObject();
            if (names == null) {
                answer.addProperty("code", 20001);
                answer.addProperty("msg", "无广告");
            } else {
                JsonArray ads = new JsonArray();
                names.forEach(name -> ads.add(data.getAsJsonObject("ads").get(name.getAsString())));
                answer.addProperty("code", 0);
                answer.addProperty("msg", "ok");
                answer.add("ads", ads);
            }
            json(exchange, answer);
        } else if (path.equals("/event")) {
            JsonObject report = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
            events.add(report.get("event").getAsString() + ":" + report.get("ad_id").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            json(exchange, answer);
        } else if (path.startsWith("/media/")) {
            InputStream in = GarvevelAdServer.class.getResourceAsStream("garvevel/" + path.substring("/media/".length()));
            if (in == null) {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            try (in) {
                StubServer.send(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", in.readAllBytes());
            }
        } else if (path.startsWith("/page/")) {
            StubServer.send(exchange, 200, "text/html; charset=utf-8",
                    "<html><body><h1>广告落地页</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/download/")) {
            StubServer.send(exchange, 200, "application/vnd.android.package-archive", new byte[256 * 1024]);
        } else {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static String resource(String name, String host) throws IOException {
        try (InputStream in = GarvevelAdServer.class.getResourceAsStream("garvevel/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{host}", host);
        }
    }

    private static void json(HttpExchange exchange, JsonObject answer) throws IOException {
        StubServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
