package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the TurboAd server (an ad service, not rebuilt), under /turbo/. Each endpoint is
 * one entry of ROUTES, keyed by the path after /turbo/:
 * config?appid=  the app's config from turbo_apps.json (turn, rt and the placement map), 404 for an unknown app;
 * init           takes the SDK's init report (kept in reports);
 * log            takes a JSON array of ad logs (kept in logs), 404 while refuseLogs is set;
 * bidding        answers a GDT server-side bid ({appId, unitId}) with a token and the unit's price
 *                from turbo_apps.json, 404 for a unit without bids.
 */
public final class TurboAdApi {

    /** One endpoint: the answer's JSON, or null for 404. */
    public interface Route {
        String answer(HttpExchange exchange, String body) throws IOException;
    }

    public static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    /** Init reports received, oldest first. */
    public static final List<String> reports = new CopyOnWriteArrayList<>();
    /** Ad log uploads received, oldest first; while refuseLogs is set, uploads are refused. */
    public static final List<String> logs = new CopyOnWriteArrayList<>();
    public static volatile boolean refuseLogs;
    private static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
            TurboAdApi.class.getResourceAsStream("turbo_apps.json"), StandardCharsets.UTF_8)).getAsJsonObject();

    static {
        ROUTES.put("config", (exchange, body) -> {
            String query = exchange.getRequestURI().getQuery();
            String appId = null;
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("appid=")) {
                    appId = pair.substring("appid=".length());
                }
            }
            JsonObject app = appId == null ? null : DATA.getAsJsonObject("apps").getAsJsonObject(appId);
            return app == null ? null : app.toString();
        });
        ROUTES.put("init", (exchange, body) -> {
            reports.add(body);
            return "{\"code\":0}";
        });
        ROUTES.put("log", (exchange, body) -> {
            if (refuseLogs) {
                return null;
            }
            logs.add(body);
            return "{\"code\":0}";
        });
        ROUTES.put("bidding", (exchange, body) -> {
            String unitId = JsonParser.parseString(body).getAsJsonObject().get("unitId").getAsString();
            if (!DATA.getAsJsonObject("gdtBids").has(unitId)) {
                return null;
            }
            JsonObject bid = new JsonObject();
            bid.addProperty("token", UUID.randomUUID().toString());
            bid.addProperty("price", DATA.getAsJsonObject("gdtBids").get(unitId).getAsInt());
            return bid.toString();
        });
    }

    private TurboAdApi() {}

    public static void register(HttpServer http) {
        http.createContext("/turbo/", exchange -> {
            Route route = ROUTES.get(exchange.getRequestURI().getPath().substring("/turbo/".length()));
            String answer = route == null ? null : route.answer(exchange, StubServer.body(exchange));
            byte[] bytes = (answer == null ? "{\"msg\":\"not found\"}" : answer).getBytes(StandardCharsets.UTF_8);
            StubServer.send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8", bytes);
        });
    }
}
