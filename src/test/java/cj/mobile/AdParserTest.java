/*
 * Tests AdParser with JUnit under Robolectric. One test parses a full response read from the
 * ad_response.json resource; the others feed small inline JSON to the same entry points and to the
 * smaller parsers for settings, config, app info, impression extras, sundry params and string
 * lists. For failures, the code helper asserts that the result failed and returns only its error
 * code. The full-response test puts a listener into the shared ConfigRegistry singleton and
 * removes it in a finally block, so no later test sees it.
 */
package cj.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.adsdk.lib.model.AppInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wire keys are JsonKeys' indices ("1", "2", ...), see JsonKeys. */
@RunWith(RobolectricTestRunner.class)
public class AdParserTest {

    private static String example() throws IOException {
        // The name is resolved relative to this class's package. A missing resource gives a null
        // stream, and the test then fails with a NullPointerException.
        try (InputStream in = AdParserTest.class.getResourceAsStream("ad_response.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int code(AdParser.AdResult result) {
        // A failed result must carry no response, so callers only need to compare the code.
        assertFalse(result.success);
        assertNull(result.response);
        return result.error.code;
    }

    /** The README example: two items, a config block and settings; prints what was parsed. */
    @Test
    public void parseAdResponse() throws Exception {
        List<ConfigUpdate> updates = new ArrayList<>();
        CopyOnWriteArrayList<UpdateListener<ConfigUpdate>> listeners = new CopyOnWriteArrayList<>();
        // Each ConfigUpdate the parse fires is appended here, so the size checked at the end
        // counts the updates.
        listeners.add(updates::add);
        ConfigRegistry.instance.listeners.put("configUpdate", listeners);
        AdParser.AdResult result;
        try {
            // The slot's second argument is false, so the items' styles are checked against type
            // 6.
            result = AdParser.parseAdResponse(new AdSlot(6, false), example());
        } finally {
            ConfigRegistry.instance.listeners.remove("configUpdate");
        }

        assertTrue(result.success);
        AdResponse response = result.response;
        System.out.println("success=" + result.success + " requestId=" + response.requestId
                + " items=" + response.items.size());
        for (AdItem item : response.items) {
            System.out.println("  " + item.adId + " " + item.title + " style=" + item.getStyleCode()
                    + " deepLink=" + item.deepLink + " exposureArea=" + item.exposureArea
                    + " bidType=" + item.settings.bidType + " sundryParams=" + item.sundryParams);
        }
        assertEquals(1700000000000L, response.timestamp);
        assertEquals(2, response.items.size());
        AdItem first = response.items.get(0);
        AdItem second = response.items.get(1);
        assertEquals("req-1", first.requestId);
        assertEquals(6, first.adType);
        assertEquals(4, first.source);
        assertEquals("新品上市", first.title);
        assertEquals("app://open?id=1", first.deepLink);
        assertEquals("e1", first.priceInfo.enPrice);
        assertEquals(2, first.priceInfo.mlt);
        assertEquals("com.example.app", first.appInfo.package_name);
        assertEquals(Collections.singletonList("https://example.com/click"), first.clickUrls);
        assertEquals(Collections.singletonList("https://example.com/1.jpg"), first.imageUrls);
        assertEquals(Collections.singletonList("https://example.com/imp"), first.impStrings);
        assertEquals("s1", first.sid);
        assertEquals(3000, first.timeout);
        // settings and sundry params: one instance shared by every item
        assertSame(first.settings, second.settings);
        assertSame(first.sundryParams, second.sundryParams);
        assertEquals(2, first.settings.bidType);
        assertEquals("home", first.sundryParams.get("ch"));
        assertEquals("true", first.sundryParams.get("iReportM"));
        // config block
        assertEquals(3, second.lkt);
        assertTrue(second.dhl);
        assertEquals("storage", second.permissions);
        assertEquals(0.5f, second.exposureArea, 0f);
        assertEquals(0.3, second.blurThreshold, 0);
        assertEquals(1, second.interstitialConfig.screenType);
        // Besides filling the items, the config block reaches the static PreloadManager.config and
        // fires exactly one ConfigUpdate to the listener registered above.
        assertEquals(2, PreloadManager.config.values.getInt("n"));
        assertEquals(1, updates.size());
    }

    @Test
    public void parseAdResponseErrors() throws Exception {
        AdSlot slot = new AdSlot(6, false);
        // Key 2 at zero with an empty array under key 9 still fails, with 10001.
        assertEquals(10001, code(AdParser.parseAdResponse(slot, "{\"2\": 0, \"9\": []}")));
        // A non-zero key 2 becomes the error code itself, and key 3 becomes the message.
        AdParser.AdResult server = AdParser.parseAdResponse(slot, "{\"2\": 40004, \"3\": \"无填充\"}");
        assertEquals(40004, code(server));
        assertEquals("无填充", server.error.message);
        // Text that is not JSON gives 1004, the same code as the bad escape below.
        assertEquals(1004, code(AdParser.parseAdResponse(slot, "not json")));
        // a malformed escape in a deep link fails the whole response
        assertEquals(1004, code(AdParser.parseAdResponse(slot, "{\"9\": [{\"10\": \"%zz\"}]}")));
        // items with another style than the slot's type: 10027
        assertEquals(10027, code(AdParser.parseAdResponse(new AdSlot(7, false), example())));
        // S-A1: a null slot is a slot error, also when the response holds items
        assertEquals(10010, code(AdParser.parseAdResponse(null, example())));
    }

    @Test
    public void parseAdResponseClampsExposureArea() throws Exception {
        // Each pair is {input, expected}. Inputs above 1 or below 0 come back as 0.1, while 1 and
        // 0 are kept, so both bounds are inclusive.
        float[][] cases = {{1.5f, 0.1f}, {-0.2f, 0.1f}, {1f, 1f}, {0f, 0f}};
        for (float[] c : cases) {
            // The config is a JSON string nested under key 10, so its quotes are escaped twice:
            // once for Java and once for the outer JSON. The self-render slot lets the empty item
            // through without a style.
            String json = "{\"9\": [{}], \"10\": \"{\\\"exposureArea\\\": " + c[0] + "}\"}";
            AdItem item = AdParser.parseAdResponse(new AdSlot(6, true), json).response.items.get(0);
            assertEquals("exposureArea " + c[0], c[1], item.exposureArea, 0f);
        }
    }

    /**
     * Sets only the style and template URL, which is all that buildResult's style check reads in
     * these tests.
     */
    private static AdResponse withStyle(String style, String templateUrl) {
        AdItem item = new AdItem();
        item.adConfig = new AdConfig();
        item.adConfig.style = style;
        item.adConfig.templateUrl = templateUrl;
        AdResponse response = new AdResponse();
        response.items = Collections.singletonList(item);
        return response;
    }

    private static boolean accepts(int adType, String style, String templateUrl) {
        return AdParser.buildResult(withStyle(style, templateUrl), new AdSlot(adType, false)).success;
    }

    @Test
    public void buildResultChecksStylePerAdType() {
        // Types 6, 7 and 100 each accept one style family: 101, 201 and 401 respectively. Each
        // rejects the other style tried with it.
        assertTrue(accepts(6, "101", ""));
        assertFalse(accepts(6, "201", ""));
        assertTrue(accepts(7, "201", ""));
        assertFalse(accepts(7, "101", ""));
        assertTrue(accepts(100, "401", ""));
        assertFalse(accepts(100, "101", ""));
        // native: a template draws every native style, the SDK's own views only the image ones
        assertTrue(accepts(8, "304", "https://example.com/t.zip"));
        assertFalse(accepts(8, "304", ""));
        assertTrue(accepts(8, "301", ""));
        assertFalse(accepts(8, "501", "https://example.com/t.zip"));
        // video: the SDK's own views draw portrait only
        assertTrue(accepts(5, "502", "https://example.com/t.zip"));
        assertFalse(accepts(5, "502", ""));
        assertTrue(accepts(5, "501", ""));
        // unknown types never match; self-render slots take any style
        assertFalse(accepts(9, "101", ""));
        AdResponse any = withStyle("999", "");
        assertTrue(AdParser.buildResult(any, new AdSlot(9, true)).success);
        // The same style-999 response fails only on the slot whose second flag is false, with the
        // same code as any other style mismatch.
        assertEquals(10027, code(AdParser.buildResult(any, new AdSlot(9, false))));
    }

    @Test
    public void buildResultErrors() {
        // The null slot gives 10010 even though the item's style would suit type 6.
        assertEquals(10010, code(AdParser.buildResult(withStyle("101", ""), null)));
        AdResponse empty = new AdResponse();
        empty.items = new ArrayList<>();
        // An empty but non-null item list fails with 10002.
        assertEquals(10002, code(AdParser.buildResult(empty, new AdSlot(6, false))));
    }

    @Test
    public void parseSetting() {
        // Key 2 sets floorRatio but leaves priceThreshold at its 1501.0 default, so the two come
        // from different keys. Likewise key 17 sets minWidth while minHeight keeps 36. Key 22 is
        // nested JSON text that fills the extras map.
        AdSettings s = AdParser.parseSetting("{\"1\": 7, \"2\": 20.5, \"7\": 2, \"19\": [301, 302],"
                + " \"17\": 50, \"21\": true, \"22\": \"{\\\"k\\\": \\\"v\\\"}\"}");
        assertEquals(7, s.bidType);
        assertEquals(20.5, s.floorRatio, 0);
        assertEquals(1501.0, s.priceThreshold, 0);
        assertEquals(2, s.displayMode);
        assertEquals(Arrays.asList(301, 302), s.styleCodes);
        assertEquals(50f, s.minWidth, 0f);
        assertEquals(36f, s.minHeight, 0f);
        assertTrue(s.fullScreen);
        assertEquals("v", s.extras.get("k"));
        // bad extras leave only extras unset
        AdSettings badExtras = AdParser.parseSetting("{\"1\": 7, \"22\": \"[\"}");
        assertEquals(7, badExtras.bidType);
        assertNull(badExtras.extras);
    }

    /** Empty settings, settings that do not parse and no settings at all read the same. */
    @Test
    public void parseSettingDefaults() {
        for (String text : new String[]{"{}", "not json", ""}) {
            AdSettings s = AdParser.parseSetting(text);
            assertEquals(text, 1501.0, s.floorRatio, 0);
            assertEquals(text, 1501.0, s.priceThreshold, 0);
            assertEquals(text, 1, s.displayMode);
            assertEquals(text, 36f, s.minWidth, 0f);
            assertEquals(text, 36f, s.minHeight, 0f);
            assertEquals(text, 3f, s.scaleX, 0f);
            assertEquals(text, 3f, s.scaleY, 0f);
            // All four flags default to false. An absent tags list reads as empty, but an absent
            // styleCodes list reads as null.
            assertFalse(text, s.autoPlay || s.clickable || s.fullScreen || s.skipReport);
            assertEquals(text, Collections.emptyList(), s.tags);
            assertNull(text, s.styleCodes);
        }
    }

    @Test
    public void parseConfig() throws Exception {
        // Preload entries without key 1 are dropped. Of the two entries here only the first has
        // it, so the list holds one entry with height 20.
        AdConfig config = AdParser.parseConfig(new JSONObject("{\"3\": \"t1\", \"8\": \"301\","
                + " \"1\": [{\"1\": \"https://example.com/a.png\", \"2\": 10, \"3\": 20}, {\"2\": 5}],"
                + " \"2\": {\"1\": \"https://example.com/v.mp4\", \"4\": 15, \"6\": \"md5\"}}"));
        assertEquals("t1", config.templateId);
        assertEquals("301", config.style);
        assertEquals(1, config.preloadItems.size());
        assertEquals(20, config.preloadItems.get(0).height);
        assertEquals(15, config.extraConfig.duration);
        assertEquals("md5", config.extraConfig.md5);

        // When every preload entry lacks key 1, the list is null rather than empty. An extra
        // config without key 1 is null too.
        AdConfig bare = AdParser.parseConfig(new JSONObject("{\"1\": [{\"2\": 5}], \"2\": {\"4\": 15}}"));
        assertNull(bare.preloadItems);
        assertNull(bare.extraConfig);
        assertNull(AdParser.parseConfig(null));
    }

    @Test
    public void parseAppInfo() throws Exception {
        // Key 9 holds the nested object for wechatExt. Without it wechatExt stays null, and a null
        // JSONObject gives a null AppInfo.
        AppInfo app = AdParser.parseAppInfo(new JSONObject("{\"1\": \"icon\", \"2\": \"示例\","
                + " \"14\": \"https://example.com/a.apk\","
                + " \"9\": {\"1\": 2, \"2\": \"wx01\", \"3\": \"pages/a\", \"4\": \"gh_1\", \"5\": \"0\"}}"));
        assertEquals("icon", app.icon_url);
        assertEquals("示例", app.name);
        assertEquals("https://example.com/a.apk", app.download_url);
        assertEquals(2, app.wechatExt.type);
        assertEquals("wx01", app.wechatExt.appId);
        assertEquals("pages/a", app.wechatExt.path);
        assertEquals("gh_1", app.wechatExt.user);
        assertEquals("0", app.wechatExt.miniType);
        assertNull(AdParser.parseAppInfo(new JSONObject("{}")).wechatExt);
        assertNull(AdParser.parseAppInfo(null));
    }

    @Test
    public void parseImpExtras() throws Exception {
        AdItem item = new AdItem();
        // Under imp, the key "0" fills impStrings, and other numeric keys go into impMap by their
        // long value. An empty array is kept as an empty list. The keys "00" and "x" end up in
        // neither, so impMap holds only 5 and 10.
        AdParser.parseImpExtras(new JSONObject("{\"imp\": {\"0\": [\"a\"], \"00\": [\"z\"],"
                + " \"5\": [\"b\", \"c\"], \"10\": [], \"x\": [\"d\"]}}"), item);
        assertEquals(Collections.singletonList("a"), item.impStrings);
        assertEquals(2, item.impMap.size());
        assertEquals(Arrays.asList("b", "c"), item.impMap.get(5L));
        assertEquals(Collections.emptyList(), item.impMap.get(10L));

        AdItem none = new AdItem();
        // Without an imp object, both fields stay null rather than empty.
        AdParser.parseImpExtras(new JSONObject("{}"), none);
        assertNull(none.impStrings);
        assertNull(none.impMap);
    }

    @Test
    public void parseSundryParams() {
        // The sundryParams value is itself JSON text inside the JSON. Text that does not parse, or
        // a null input, gives an empty map, not null.
        assertEquals("home", AdParser.parseSundryParams(
                "{\"sundryParams\": \"{\\\"ch\\\": \\\"home\\\"}\"}").get("ch"));
        assertTrue(AdParser.parseSundryParams("{\"sundryParams\": \"[\"}").isEmpty());
        assertTrue(AdParser.parseSundryParams(null).isEmpty());
    }

    @Test
    public void parseStringList() throws Exception {
        // Non-string entries are turned into strings, so the number 1 becomes "1". A null array
        // gives an empty list.
        assertEquals(Arrays.asList("a", "1"), AdParser.parseStringList(new JSONArray("[\"a\", 1]")));
        assertTrue(AdParser.parseStringList(null).isEmpty());
    }
}
