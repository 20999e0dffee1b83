/*
 * Exercises the TurboAd core helpers with script-engine values: AdTextUtils for stored ad values,
 * label sizes and size strings, AdLogReporter with LogDatabase and LogUploader for logs, and
 * LuaMethodBinder and Logger. Log uploads go to the local Stubs server's /turbo/log path, where
 * TurboAdApi.logs collects them and the refuseLogs flag makes the server turn them away; pending
 * reads what LogDatabase still holds. setUp must run CacheUtil.init and shorten the flush interval
 * before getInstance, and tearDown lifts any refusal so the next test's uploads go through.
 */
package com.engine.turbo.core.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.engine.turbo.core.core.taobao.luaview.global.d;
import com.engine.turbo.core.d.c.b;
import com.engine.turbo.core.d.c.o;
import com.engine.turbo.core.d.c.r;
import com.engine.turbo.core.d.c.z;
import com.engine.turbo.core.d.f.f;
import com.engine.turbo.core.sdk.ad.AdTextUtils;
import com.engine.turbo.core.sdk.binder.LuaMethodBinder;
import com.engine.turbo.core.sdk.db.LogDatabase;
import com.engine.turbo.core.sdk.log.AdLogReporter;
import com.engine.turbo.core.sdk.log.Logger;
import com.engine.turbo.core.sdk.model.LogRecord;
import com.engine.turbo.core.sdk.net.LogUploader;
import com.engine.turbo.sdk.CacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.TurboAdApi;
import support.Await;
import support.Stubs;

/** The TurboAd core helpers as a script engine calls them, against the TurboAd server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {

    private AdLogReporter reporter;

    @Before
    public void setUp() throws Exception {
        CacheUtil.init(RuntimeEnvironment.getApplication()); // as TurboAd.startWithAppId does
        // Points uploads at the test server so TurboAdApi records each batch.
        LogUploader.url = Stubs.url() + "/turbo/log";
        // Read when the reporter is first made: a short flush interval lets the tests see its timer.
        Field interval = AdLogReporter.class.getDeclaredField("flushIntervalMs");
        interval.setAccessible(true);
        // 200 ms gives five flushes a second, which the 500 ms sleep in
        // storedLogsLeaveOnlyAfterAGoodUpload relies on.
        interval.set(null, 200L);
        reporter = AdLogReporter.getInstance();
    }

    @After
    public void tearDown() {
        // example ends with uploads refused, and without this reset the next test would start
        // against a server that rejects logs.
        TurboAdApi.refuseLogs = false;
    }

    /** The README's example: an ad value kept and read back, a label measured, logs reported. */
    @Test
    public void example() {
        AdTextUtils.saveAdValue(table("key", "splash", "value", "shown"));
        assertEquals("shown", AdTextUtils.loadAdValue(r.o("splash")).j(null));

        o label = table("label", "立即下载");
        label.b("fontSize", 14);
        assertTrue(AdTextUtils.measureLabel(label).o(0) > 0);

        reporter.reportAdLog(event("exp-1"));
        Await.until(() -> TurboAdApi.logs.toString().contains("exp-1"));
        // An accepted upload also removes the log from the database, so it is no longer pending.
        assertFalse(pending().contains("exp-1"));

        TurboAdApi.refuseLogs = true;
        reporter.reportAdLog(event("clk-1"));
        // With uploads refused, the log stays stored instead of being dropped.
        Await.until(() -> pending().contains("clk-1"));
    }

    /** Both ways of storing a log; the timer sends them, and deletes them only once the server took them. */
    @Test
    public void storedLogsLeaveOnlyAfterAGoodUpload() throws InterruptedException {
        TurboAdApi.refuseLogs = true;
        // syncAdLogDelay has stored the log by the time it returns, which is why the next line
        // checks pending without waiting, while delayAdLog stores later and needs Await.
        assertTrue(reporter.syncAdLogDelay(event("sync-2")));
        assertTrue(pending().contains("sync-2"));
        reporter.delayAdLog(event("delay-2"));
        Await.until(() -> pending().contains("delay-2"));

        // The log must still be stored after the refused flushes that run during this sleep.
        Thread.sleep(500); // the timer's real time: two refused flushes
        assertTrue(pending().contains("sync-2"));

        TurboAdApi.refuseLogs = false;
        Await.until(() -> TurboAdApi.logs.toString().contains("sync-2") && TurboAdApi.logs.toString().contains("delay-2"));
        // Deletion is awaited on its own because it only follows the server's acceptance.
        Await.until(() -> !pending().contains("sync-2") && !pending().contains("delay-2"));
    }

    @Test
    public void sizeStrings() {
        // parseSizeOne takes only an asterisk between the numbers, so the x form below gives 0 by
        // 0.
        assertSize(640, 100, AdTextUtils.parseSizeOne("640*100"));
        // parseSizeTwo trims spaces, accepts an upper-case X and keeps the fraction of 100.5, but
        // a leading minus gives 0 by 0.
        assertSize(640, 100.5f, AdTextUtils.parseSizeTwo(" 640 X 100.5"));
        // parseSizeThree reads a braced pair split by a comma, and null gives 0 by 0.
        assertSize(320, 50, AdTextUtils.parseSizeThree("{320, 50}"));
        assertSize(0, 0, AdTextUtils.parseSizeOne("640x100"));
        assertSize(0, 0, AdTextUtils.parseSizeTwo("-640x100"));
        assertSize(0, 0, AdTextUtils.parseSizeThree(null));
    }

    /** A nil key reads "", and a missing value clears the key's value; a label needs a text and a font size. */
    @Test
    public void valuesAndLabels() {
        AdTextUtils.saveAdValue(table("key", "k", "value", "v"));
        assertEquals("v", AdTextUtils.loadAdValue(r.o("k")).j(null));
        assertEquals("", AdTextUtils.loadAdValue(r.w).j(null));
        AdTextUtils.saveAdValue(table("key", "k"));
        assertEquals("", AdTextUtils.loadAdValue(r.o("k")).j(null));

        o noSize = table("label", "广告");
        o noText = table("label", "");
        noText.b("fontSize", 14);
        assertEquals(0, AdTextUtils.measureLabel(noSize).o(-1), 0);
        assertEquals(0, AdTextUtils.measureLabel(noText).o(-1), 0);
    }

    /** Each call reaches invoke with the bound entry and context; the engine's switch rebuilds the context for good. */
    @Test
    public void binderForwardsCalls() {
        b entry = new b();
        o context = new o();
        List<Object[]> calls = new ArrayList<>();
        // The anonymous subclass replaces invoke so it records what the binder hands it and
        // returns a fixed value.
        LuaMethodBinder binder = new LuaMethodBinder(entry, context, Extension.class) {
            @Override
            public r invoke(b e, r c, z params) {
                calls.add(new Object[]{e, c, params});
                return r.o("done");
            }
        };
        r args = r.o("x");
        // Calling a on the binder reaches invoke and hands back its result unchanged.
        assertEquals("done", ((r) binder.a(args)).j(null));
        assertArrayEquals(new Object[]{entry, context, args}, calls.get(0));

        // With rebuildContext set, the next call gets a context rebuilt for Extension instead of
        // the one passed to the constructor.
        d.rebuildContext = true;
        binder.a(args);
        d.rebuildContext = false;
        // This call runs with the flag off again, yet the assertions below show it still gets the
        // rebuilt context.
        binder.a(args);
        r rebuilt = com.engine.turbo.core.core.taobao.luaview.global.f.a(Extension.class);
        // Both later calls must see the very object this call returns, not just an equal one.
        assertSame(rebuilt, calls.get(1)[1]);
        assertSame(rebuilt, calls.get(2)[1]);
    }

    /** Every level but print is written, and nothing while logging is off. */
    @Test
    public void loggerLevels() {
        Logger.verbose("core", "1");
        Logger.debug("core", "2");
        Logger.info("core", "3");
        Logger.warn("core", "4");
        Logger.error("core", "5");
        Logger.print("core", "6");
        // Switching logging off drops even an error, and it is switched back on so later tests
        // still log.
        Logger.setEnabled(false);
        Logger.error("core", "7");
        Logger.setEnabled(true);
        // Only this tag's messages are joined, so the 6 from print and the 7 from the disabled
        // error must both be absent.
        assertEquals("12345", ShadowLog.getLogsForTag("core").stream().map(log -> log.msg).collect(Collectors.joining()));
    }

    /**
     * A plain subclass that the binder is built with and that the rebuilt context is made for.
     */
    static class Extension extends f {
    }

    /**
     * Builds an o from alternating key and value strings, wrapping each value with r.o; an odd
     * count runs past the array on the last key.
     */
    private static o table(String... pairs) {
        o t = new o();
        for (int i = 0; i < pairs.length; i += 2) {
            t.b(pairs[i], r.o(pairs[i + 1]));
        }
        return t;
    }

    private static Map<String, Object> event(String name) {
        return Collections.singletonMap("event", name);
    }

    private static String pending() {
        // Joins the content of every record queryLogs returns for Long.MAX_VALUE, so tests look
        // for an event name as a substring.
        return LogDatabase.getInstance().queryLogs(Long.MAX_VALUE).stream().map(LogRecord::getContent).collect(Collectors.joining());
    }

    private static void assertSize(float width, float height, o size) {
        assertEquals(width, size.g("width").o(-1), 0);
        assertEquals(height, size.g("height").o(-1), 0);
    }
}
