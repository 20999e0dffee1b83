/*
 * Each request is parsed into a Req, then routed while holding this instance's lock, so all
 * in-memory state is read and changed by one request at a time. The test hooks lock the same
 * object through the most recently registered instance. Routing checks the public method-and-path
 * pairs first, then looks the bearer token up in tokens and the user in users, and only then
 * matches the signed-in routes and the favourite and exchange paths that end in an id. An ApiError
 * keeps its code and message; any other RuntimeException is printed and answered as code 500.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Stand-in for the app's API server (com.bravalio.fwtj.android.http.DataManager.url,
 * "https://api.service.example"): every endpoint under /api/v1/ that the app calls. Users, tokens,
 * SMS codes, points and their records, sign-ins, favourites, exchanges, uploads and feedback live
 * in memory; the catalogue (categories, pictures, tasks, seven-day rewards, announcements, latest
 * version, feedback categories, cancellation agreement, ad settings) is read from app-data.json.
 * Files are served by {@link AppFiles} under /files/.
 *
 * <p>Every reply is HTTP 200 with {code, message, data}; code 200 is success, 401 a missing or
 * unknown token (sent as "Authorization: Bearer &lt;token&gt;"). The sign-in services the server
 * relies on get plain stand-ins: the SMS gateway prints each code to stdout (and
 * {@link #lastSmsCode} gives it to tests), a WeChat code stands for the WeChat account, and the
 * one-tap tokens stand for a phone number (an access token that is an 11-digit number is that
 * number). {@link #replyFeedback} is the support desk's side, for tests. "Today" is the server's
 * local date.
 */
public final class AppApi implements HttpHandler {

    static final String PREFIX = "/api/v1/";
    private static final int SMS_CODE_MINUTES = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static volatile AppApi current;

    /** A refusal: answered as {code, message} with HTTP 200. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class SmsCode {
        final String code;
        final LocalDateTime expires;

        SmsCode(String code, LocalDateTime expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** One request: method, path under /api/v1/, query, body and the server's base URL. */
    private static final class Req {
        final String method;
        final String path;
        final String base;
        final String token;
        final String contentType;
        final byte[] body;
        final Map<String, String> query = new HashMap<>();
        private JsonObject json;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath().substring(PREFIX.length());
            String host = exchange.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? "" : auth.replaceFirst("^Bearer\\s+", "").trim();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
        }

        /** A query parameter read as a whole number; missing means {@code fallback}. */
        long number(String name, long fallback) {
            String value = query.get(name);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数 " + name + " 格式错误");
            }
        }

        /** A field of the JSON body as text ("" when missing or null); a body of "" counts as {}. */
        String text(String name) {
            JsonElement value = json().get(name);
            if (value != null && !value.isJsonNull() && !value.isJsonPrimitive()) {
                throw new ApiError(400, "参数 " + name + " 格式错误");
            }
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        }

        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
                    json = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                } catch (JsonParseException e) {
                    throw new ApiError(400, "请求格式错误");
                }
            }
            return json;
        }
    }

    private final JsonObject data;
    private final AppFiles files = new AppFiles();
    private final Map<Long, AppUser> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<Long, JsonObject> items = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 10001;
    private long nextId = 1;

    private AppApi() {
        InputStream in = AppApi.class.getResourceAsStream("app-data.json");
        if (in == null) {
            throw new IllegalStateException("server/app-data.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement item : data.getAsJsonArray("items")) {
            items.put(item.getAsJsonObject().get("id").getAsLong(), item.getAsJsonObject());
        }
    }

    /** Registers the app API under /api/v1/ and its files under /files/. */
    public static void register(HttpServer http) {
        AppApi api = new AppApi();
        http.createContext(PREFIX, api);
        http.createContext(AppFiles.PREFIX, api.files);
        current = api;
    }

    /** The SMS code last sent to this phone and still unused (null if none): for tests. */
    public static String lastSmsCode(String phone) {
        AppApi api = current;
        synchronized (api) {
            SmsCode code = api.smsCodes.get(phone);
            return code == null ? null : code.code;
        }
    }

    /** The operator's side (for tests): the ad slot the ad config names for this key; returns the one it named. */
    public static String adSlot(String configKey, String slotId) {
        AppApi api = current;
        synchronized (api) {
            JsonObject slots = api.data.getAsJsonObject("adSlots");
            String old = slots.get(configKey).getAsString();
            slots.addProperty(configKey, slotId);
            return old;
        }
    }

    /** The support desk's side (for tests): answers a feedback, which marks it solved. */
    public static void replyFeedback(long id, String reply) {
        AppApi api = current;
        synchronized (api) {
            for (AppUser user : api.users.values()) {
                for (AppUser.Feedback feedback : user.feedback) {
                    if (feedback.id == id) {
                        feedback.reply = reply;
                        feedback.status = 1;
                        feedback.handledTime = now();
                    }
                }
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Req req = new Req(exchange);
            Object result;
            synchronized (this) {
                result = route(req);
            }
            reply.put("code", 200);
            reply.put("message", "success");
            reply.put("data", result);
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
            reply.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("code", 500);
            reply.put("message", "服务器内部错误");
            reply.put("data", null);
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8",
                GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object route(Req req) {
        switch (req.method + " " + req.path) {
            case "GET system-config/public/ad-init":
                return data.get("adInit");
            case "GET ad-config/list":
                return adConfigs();
            case "GET system-config/public/phone-login":
                return data.get("phoneLogin").getAsString();
            case "GET version/check":
                return versionCheck(req);
            case "POST auth/sms-send":
                return smsSend(req);
            case "POST auth/sms-login":
                return smsLogin(req);
            case "POST auth/wechat-login":
                return wechatLogin(req);
            case "POST auth/yidun-oneclick":
                return oneClickLogin(req);
            default:
                break;
        }
        Long userId = tokens.get(req.token);
        AppUser user = userId == null ? null : users.get(userId);
        if (user == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        switch (req.method + " " + req.path) {
            case "POST auth/logout":
                tokens.remove(req.token);
                return null;
            case "GET user/info":
                return userView(user, req.base);
            case "POST user/nickname":
                return nickname(req, user);
            case "POST common/upload":
                return uploadAvatar(req, user);
            case "POST common/upload-batch":
                return uploadBatch(req);
            case "POST user/bind-wechat":
                return bindWechat(req, user);
            case "POST user/unbind-wechat":
                return unbindWechat(user);
            case "POST user/verify-sms-code":
                return verifySmsCode(req, user);
            case "POST user/change-phone":
                return changePhone(req, user);
            case "GET user/inviter":
                return inviter(user, req.base);
            case "POST user/bind-invite":
                return bindInvite(req, user);
            case "GET user/cancel-agreement":
                return data.get("cancelAgreement");
            case "POST user/cancel":
                return cancel(user);
            case "GET gallery/category/home":
                return categories(req, true);
            case "GET gallery/category/list":
                return categories(req, false);
            case "GET gallery/item/list":
                return itemList(req, user);
            case "GET gallery/favorite/list":
                return favoriteList(req, user);
            case "GET home/sign-days":
                return map("continuousSignDays", user.continuousSignDays(LocalDate.now()));
            case "GET sign-in/info":
                return signInfo(user);
            case "GET task/list":
                return map("taskList", data.get("tasks"));
            case "POST point/reward":
                return reward(req, user);
            case "GET point/record":
                return pointRecords(req, user);
            case "GET announcement/home":
                return homeAnnouncement();
            case "GET announcement/list":
                return page(announcements(), req);
            case "GET feedback/categories":
                return data.get("feedbackCategories");
            case "POST feedback/submit":
                return feedbackSubmit(req, user);
            case "GET feedback/list":
                return feedbackList(req, user);
            case "GET feedback/detail":
                return feedbackDetail(req, user);
            default:
                break;
        }
        if (req.method.equals("POST") && req.path.startsWith("gallery/favorite/")) {
            return toggleFavorite(user, pathId(req, "gallery/favorite/"));
        }
        if (req.method.equals("POST") && req.path.startsWith("gallery/exchange/")) {
            return exchange(user, pathId(req, "gallery/exchange/"), req.base);
        }
        throw new ApiError(404, "接口不存在");
    }

    // ==================== 配置 ====================

    private List<Object> adConfigs() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> slot : data.getAsJsonObject("adSlots").entrySet()) {
            list.add(map("configKey", slot.getKey(), "adSlotId", slot.getValue().getAsString()));
        }
        return list;
    }

    /** The versionCode parameter carries the app's version name, e.g. "1.0.0". */
    private Object versionCheck(Req req) {
        String current = req.query.get("versionCode");
        if (current == null || current.isEmpty()) {
            throw new ApiError(400, "缺少参数 versionCode");
        }
        JsonObject latest = data.getAsJsonObject("latestVersion");
        Map<String, Object> result = map("hasNewVersion", compareVersions(latest.get("versionCode").getAsString(), current) > 0);
        for (Map.Entry<String, JsonElement> field : latest.entrySet()) {
            result.put(field.getKey(), field.getValue());
        }
        result.put("apkUrl", absolute(req.base, latest.get("apkUrl").getAsString()));
        return result;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(leadingNumber(x, i), leadingNumber(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int leadingNumber(String[] parts, int index) {
        String digits = index < parts.length ? parts[index].replaceAll("^(\\d*).*$", "$1") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits.substring(0, Math.min(digits.length(), 9)));
    }

    // ==================== 登录与验证码 ====================

    private Object smsSend(Req req) {
        String phone = phone(req.text("phone"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new SmsCode(code, LocalDateTime.now().plusMinutes(SMS_CODE_MINUTES)));
        System.out.println("[sms] " + phone + " 验证码 " + code + "，" + SMS_CODE_MINUTES + "分钟内有效");
        return null;
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(400, "请输入正确的手机号");
        }
        return phone;
    }

    /** Checks the code sent to this phone; a used code is gone. */
    private void checkSmsCode(String phone, String code, boolean use) {
        SmsCode sent = smsCodes.get(phone);
        if (code.isEmpty()) {
            throw new ApiError(400, "请输入验证码");
        }
        if (sent == null || !sent.code.equals(code) || LocalDateTime.now().isAfter(sent.expires)) {
            throw new ApiError(400, "验证码错误或已过期");
        }
        if (use) {
            smsCodes.remove(phone);
        }
    }

    private Object smsLogin(Req req) {
        String phone = phone(req.text("phone"));
        checkSmsCode(phone, req.text("code"), true);
        AppUser user = findUser(phone, null);
        return login(user != null ? user : newUser(phone, ""), user == null, req.base);
    }

    /** Plain stand-in of WeChat sign-in: the authorization code stands for the WeChat account. */
    private Object wechatLogin(Req req) {
        String unionId = wechatAccount(req);
        AppUser user = findUser(null, unionId);
        return login(user != null ? user : newUser("", unionId), user == null, req.base);
    }

    private static String wechatAccount(Req req) {
        String code = req.text("code");
        if (code.isEmpty()) {
            throw new ApiError(400, "微信授权失败，请重试");
        }
        return "wx_" + code;
    }

    /**
     * Plain stand-in of the carrier's one-tap sign-in: the tokens stand for a phone number (the
     * access token itself when it is one, else a number made from it).
     */
    private Object oneClickLogin(Req req) {
        String ydToken = req.text("ydToken");
        String accessToken = req.text("accessToken");
        if (ydToken.isEmpty() || accessToken.isEmpty()) {
            throw new ApiError(400, "一键登录失败，请使用验证码登录");
        }
        String phone = accessToken.matches("1\\d{10}") ? accessToken
                : String.format("139%08d", Math.floorMod(accessToken.hashCode(), 100_000_000));
        AppUser user = findUser(phone, null);
        return login(user != null ? user : newUser(phone, ""), user == null, req.base);
    }

    private AppUser findUser(String phone, String unionId) {
        for (AppUser user : users.values()) {
            if ((phone != null && phone.equals(user.phone)) || (unionId != null && unionId.equals(user.unionId))) {
                return user;
            }
        }
        return null;
    }

    private AppUser newUser(String phone, String unionId) {
        String inviteCode;
        do {
            inviteCode = "";
            for (int i = 0; i < 6; i++) {
                inviteCode += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32));
            }
        } while (findByInviteCode(inviteCode) != null);
        AppUser user = new AppUser(nextUserId++, inviteCode, data.get("defaultAvatar").getAsString(), now());
        user.phone = phone;
        user.unionId = unionId;
        users.put(user.id, user);
        return user;
    }

    private Object login(AppUser user, boolean isNewUser, String base) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), user.id);
        return map("accessToken", token.toString(), "isNewUser", isNewUser, "userInfo", userView(user, base));
    }

    // ==================== 用户 ====================

    private Map<String, Object> userView(AppUser user, String base) {
        LocalDate today = LocalDate.now();
        return map("id", user.id, "nickname", user.nickname, "avatar", absolute(base, user.avatar),
                "phone", user.phone, "unionId", user.unionId, "inviteCode", user.inviteCode,
                "point", user.point, "collectCount", user.favourites.size(),
                "continuousSignDays", user.continuousSignDays(today),
                "todayObtainPoint", user.todayPoints(1, today), "todayExpenditurePoint", user.todayPoints(-1, today),
                "todayTaskNum", user.todayCount("watch_videos", today),
                "createTime", time(user.createTime), "updateTime", time(user.updateTime));
    }

    private Object nickname(Req req, AppUser user) {
        String nickname = req.text("nickname");
        if (nickname.isEmpty()) {
            throw new ApiError(400, "昵称不能为空");
        }
        if (nickname.length() > 20) {
            throw new ApiError(400, "昵称不能超过20个字");
        }
        user.nickname = nickname;
        user.updateTime = now();
        return userView(user, req.base);
    }

    /** The avatar upload: stores the one image and makes it the user's avatar. */
    private Object uploadAvatar(Req req, AppUser user) {
        List<AppFiles.Part> parts = AppFiles.fileParts(req.contentType, req.body);
        if (parts.size() != 1) {
            throw new ApiError(400, "请上传一张图片");
        }
        user.avatar = files.store(parts.get(0));
        user.updateTime = now();
        return absolute(req.base, user.avatar);
    }

    private Object uploadBatch(Req req) {
        List<AppFiles.Part> parts = AppFiles.fileParts(req.contentType, req.body);
        if (parts.isEmpty()) {
            throw new ApiError(400, "请选择要上传的图片");
        }
        List<String> urls = new ArrayList<>();
        for (AppFiles.Part part : parts) {
            urls.add(absolute(req.base, files.store(part)));
        }
        return urls;
    }

    private Object bindWechat(Req req, AppUser user) {
        String unionId = wechatAccount(req);
        AppUser owner = findUser(null, unionId);
        if (owner != null && owner != user) {
            throw new ApiError(400, "该微信已绑定其他账号");
        }
        user.unionId = unionId;
        user.updateTime = now();
        return null;
    }

    private Object unbindWechat(AppUser user) {
        if (user.unionId.isEmpty()) {
            throw new ApiError(400, "当前账号未绑定微信");
        }
        if (user.phone.isEmpty()) {
            throw new ApiError(400, "请先绑定手机号再解绑微信");
        }
        user.unionId = "";
        user.updateTime = now();
        return null;
    }

    /** Step 1 of changing the phone: the code sent to the current phone (kept for step 2). */
    private Object verifySmsCode(Req req, AppUser user) {
        String phone = req.text("phone");
        if (!phone.equals(user.phone)) {
            throw new ApiError(400, "手机号与当前账号不一致");
        }
        checkSmsCode(phone, req.text("code"), false);
        return null;
    }

    private Object changePhone(Req req, AppUser user) {
        if (!user.phone.isEmpty()) {
            if (!req.text("oldPhone").equals(user.phone)) {
                throw new ApiError(400, "手机号与当前账号不一致");
            }
            checkSmsCode(user.phone, req.text("oldCode"), false);
        }
        String newPhone = phone(req.text("newPhone"));
        if (newPhone.equals(user.phone)) {
            throw new ApiError(400, "新手机号不能与当前手机号相同");
        }
        if (findUser(newPhone, null) != null) {
            throw new ApiError(400, "该手机号已绑定其他账号");
        }
        checkSmsCode(newPhone, req.text("newCode"), true);
        smsCodes.remove(user.phone);
        user.phone = newPhone;
        user.updateTime = now();
        return null;
    }

    private AppUser findByInviteCode(String code) {
        for (AppUser user : users.values()) {
            if (user.inviteCode.equals(code)) {
                return user;
            }
        }
        return null;
    }

    /** The user's own invite code and the inviter bound to the account (null if none). */
    private Object inviter(AppUser user, String base) {
        AppUser inviter = user.inviterId == null ? null : users.get(user.inviterId);
        return map("inviteCode", user.inviteCode, "inviter", inviter == null ? null
                : map("id", inviter.id, "nickname", inviter.nickname, "avatar", absolute(base, inviter.avatar),
                        "inviteCode", inviter.inviteCode));
    }

    private Object bindInvite(Req req, AppUser user) {
        String code = req.text("inviteCode").toUpperCase();
        if (code.isEmpty()) {
            throw new ApiError(400, "请输入邀请码");
        }
        if (user.inviterId != null && users.containsKey(user.inviterId)) {
            throw new ApiError(400, "已绑定过邀请人");
        }
        AppUser inviter = findByInviteCode(code);
        if (inviter == null) {
            throw new ApiError(400, "邀请码不存在");
        }
        if (inviter == user) {
            throw new ApiError(400, "不能填写自己的邀请码");
        }
        user.inviterId = inviter.id;
        return inviter(user, req.base);
    }

    /** Cancels the account: the user, the tokens and everything kept for it are gone. */
    private Object cancel(AppUser user) {
        users.remove(user.id);
        tokens.values().removeIf(id -> id == user.id);
        return null;
    }

    // ==================== 图鉴 ====================

    private Object categories(Req req, boolean homeOnly) {
        String keyword = req.query.getOrDefault("keyword", "").trim().toLowerCase();
        List<Object> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            String title = category.get("title").getAsString();
            if ((homeOnly && !category.get("home").getAsBoolean()) || !title.toLowerCase().contains(keyword)) {
                continue;
            }
            long id = category.get("id").getAsLong();
            int count = 0;
            for (JsonObject item : items.values()) {
                count += item.get("categoryId").getAsLong() == id ? 1 : 0;
            }
            list.add(map("id", id, "title", title, "cover", absolute(req.base, category.get("cover").getAsString()),
                    "count", count));
        }
        return page(list, req);
    }

    private Map<String, Object> itemView(JsonObject item, AppUser user, String base) {
        long id = item.get("id").getAsLong();
        return map("id", id, "categoryId", item.get("categoryId").getAsLong(), "title", item.get("title").getAsString(),
                "intro", item.get("intro").getAsString(),
                "coverThumb", absolute(base, item.get("coverThumb").getAsString()),
                "exchangePoint", item.get("exchangePoint").getAsInt(),
                "collection", user.favourites.containsKey(id) ? 1 : 0);
    }

    private Object itemList(Req req, AppUser user) {
        long categoryId = req.number("categoryId", -1);
        if (categoryId < 0) {
            throw new ApiError(400, "缺少参数 categoryId");
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject item : items.values()) {
            if (item.get("categoryId").getAsLong() == categoryId) {
                list.add(itemView(item, user, req.base));
            }
        }
        return page(list, req);
    }

    /** Favourites of one category (-1 = all), the newest first. */
    private Object favoriteList(Req req, AppUser user) {
        long categoryId = req.number("categoryId", -1);
        List<Object> list = new ArrayList<>();
        for (Long id : user.favourites.keySet()) {
            JsonObject item = items.get(id);
            if (categoryId == -1 || item.get("categoryId").getAsLong() == categoryId) {
                list.add(itemView(item, user, req.base));
            }
        }
        Collections.reverse(list);
        return page(list, req);
    }

    private static long pathId(Req req, String prefix) {
        try {
            return Long.parseLong(req.path.substring(prefix.length()));
        } catch (NumberFormatException e) {
            throw new ApiError(404, "图片不存在");
        }
    }

    private JsonObject item(long id) {
        JsonObject item = items.get(id);
        if (item == null) {
            throw new ApiError(404, "图片不存在");
        }
        return item;
    }

    private Object toggleFavorite(AppUser user, long id) {
        item(id);
        boolean added = user.favourites.remove(id) == null;
        if (added) {
            user.favourites.put(id, now());
        }
        return map("collection", added ? 1 : 0, "msg", added ? "收藏成功" : "已取消收藏");
    }

    /** Charges the picture's points and answers the full image. */
    private Object exchange(AppUser user, long id, String base) {
        JsonObject item = item(id);
        int cost = item.get("exchangePoint").getAsInt();
        if (user.point < cost) {
            throw new ApiError(400, "积分不足，还差" + (cost - user.point) + "积分");
        }
        user.changePoints(nextId++, "exchange", "兑换图鉴《" + item.get("title").getAsString() + "》", -cost, now());
        return map("downloadImage", absolute(base, item.get("image").getAsString()), "point", user.point);
    }

    // ==================== 签到、任务与积分 ====================

    private Object signInfo(AppUser user) {
        LocalDate today = LocalDate.now();
        boolean signedToday = user.signDays.contains(today);
        int todayIndex = user.signCycleDay(today);
        List<Object> days = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("sevenDayRewards")) {
            JsonObject day = element.getAsJsonObject();
            int index = day.get("dayIndex").getAsInt();
            days.add(map("dayIndex", index, "rewardPoint", day.get("rewardPoint").getAsInt(),
                    "isMystery", day.get("isMystery").getAsBoolean(), "isToday", index == todayIndex,
                    "signed", index < todayIndex || (index == todayIndex && signedToday)));
        }
        return map("todaySigned", signedToday, "continuousSignDays", user.continuousSignDays(today),
                "sevenDayRewardList", days);
    }

    private Object reward(Req req, AppUser user) {
        LocalDate today = LocalDate.now();
        String type = req.text("type");
        int points;
        String title;
        if (type.equals("sign_in")) {
            if (user.signDays.contains(today)) {
                throw new ApiError(400, "今天已经签到过了");
            }
            int day = user.signCycleDay(today);
            points = data.getAsJsonArray("sevenDayRewards").get(day - 1).getAsJsonObject().get("rewardPoint").getAsInt();
            title = "签到奖励（第" + day + "天）";
            user.signDays.add(today);
        } else {
            JsonObject task = null;
            for (JsonElement element : data.getAsJsonArray("tasks")) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get("type").getAsString().equals(type) && candidate.get("status").getAsInt() == 1) {
                    task = candidate;
                }
            }
            if (task == null) {
                throw new ApiError(400, "未知的奖励类型");
            }
            if (user.todayCount(type, today) >= task.get("dailyLimit").getAsInt()) {
                throw new ApiError(400, "今天任务已达上限");
            }
            points = ThreadLocalRandom.current().nextInt(task.get("rewardPointMin").getAsInt(),
                    task.get("rewardPointMax").getAsInt() + 1);
            title = task.get("taskName").getAsString();
        }
        user.changePoints(nextId++, type, title, points, now());
        return map("rewardPoint", points, "point", user.point);
    }

    /** Records of one month (yearMonth=yyyyMM), the newest first, paged by pageNum/pageSize. */
    private Object pointRecords(Req req, AppUser user) {
        String yearMonth = req.query.getOrDefault("yearMonth", "");
        if (!yearMonth.matches("\\d{6}")) {
            throw new ApiError(400, "参数 yearMonth 应为 yyyyMM");
        }
        List<Object> list = new ArrayList<>();
        for (AppUser.PointRecord record : user.records) {
            LocalDateTime at = record.createTime;
            if (String.format("%04d%02d", at.getYear(), at.getMonthValue()).equals(yearMonth)) {
                list.add(map("id", record.id, "type", record.type, "title", record.title, "point", record.point,
                        "balance", record.balance, "createTime", time(at)));
            }
        }
        Collections.reverse(list);
        return page(list, (int) req.number("pageNum", 1), (int) req.number("pageSize", 20));
    }

    // ==================== 公告 ====================

    private List<Object> announcements() {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("announcements")) {
            list.add(0, noticeView(element.getAsJsonObject()));
        }
        return list;
    }

    private static Map<String, Object> noticeView(JsonObject notice) {
        return map("id", notice.get("id").getAsLong(), "title", notice.get("title").getAsString(),
                "content", notice.get("content").getAsString(), "createTime", notice.get("createTime").getAsString());
    }

    /** The newest announcement marked for the home page, or null. */
    private Object homeAnnouncement() {
        JsonArray all = data.getAsJsonArray("announcements");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject notice = all.get(i).getAsJsonObject();
            if (notice.get("home").getAsBoolean()) {
                return noticeView(notice);
            }
        }
        return null;
    }

    // ==================== 反馈 ====================

    private Object feedbackSubmit(Req req, AppUser user) {
        String content = req.text("content");
        if (content.isEmpty()) {
            throw new ApiError(400, "请填写反馈内容");
        }
        List<String> categoryNames = new ArrayList<>();
        JsonElement ids = req.json().get("categoryIds");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            for (JsonElement category : data.getAsJsonArray("feedbackCategories")) {
                if (category.getAsJsonObject().get("id").getAsString().equals(id.isJsonPrimitive() ? id.getAsString() : "")) {
                    categoryNames.add(category.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        if (categoryNames.isEmpty()) {
            throw new ApiError(400, "请选择反馈类型");
        }
        List<String> images = new ArrayList<>();
        JsonElement urls = req.json().get("images");
        for (JsonElement url : urls != null && urls.isJsonArray() ? urls.getAsJsonArray() : new JsonArray()) {
            images.add(url.getAsString());
        }
        AppUser.Feedback feedback = new AppUser.Feedback(nextId++, categoryNames, content, req.text("contact"),
                images, now());
        user.feedback.add(feedback);
        return map("id", feedback.id);
    }

    private Object feedbackList(Req req, AppUser user) {
        long status = req.number("status", -1);
        List<Object> list = new ArrayList<>();
        for (AppUser.Feedback feedback : user.feedback) {
            if (status == -1 || feedback.status == status) {
                list.add(0, map("id", feedback.id, "title", String.join("、", feedback.categoryList),
                        "status", feedback.status, "createTime", time(feedback.createTime), "content", feedback.content));
            }
        }
        return page(list, req);
    }

    private Object feedbackDetail(Req req, AppUser user) {
        long id = req.number("id", -1);
        for (AppUser.Feedback feedback : user.feedback) {
            if (feedback.id == id) {
                return map("id", feedback.id, "status", feedback.status, "categoryList", feedback.categoryList,
                        "create_time", time(feedback.createTime), "contact", feedback.contact,
                        "content", feedback.content, "images", feedback.images, "reply", feedback.reply,
                        "handled_time", feedback.handledTime == null ? null : time(feedback.handledTime));
            }
        }
        throw new ApiError(404, "反馈不存在");
    }

    // ==================== 工具 ====================

    private static Map<String, Object> page(List<Object> all, Req req) {
        return page(all, (int) req.number("page", 1), (int) req.number("pageSize", 10));
    }

    private static Map<String, Object> page(List<Object> all, int page, int pageSize) {
        int size = Math.min(Math.max(pageSize, 1), 100);
        int from = Math.min((Math.max(page, 1) - 1) * size, all.size());
        return map("list", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))), "total", all.size());
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Paths of this server ("/files/...") become URLs on the base the request came in on. */
    private static String absolute(String base, String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    private static String time(LocalDateTime time) {
        return TIME.format(time);
    }

    /** Lenient: the app builds some query strings by hand without encoding them. */
    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
