package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import xyz.calretra.amps.tool.request.AMPSHttpRequest;

/**
 * Waits for work that other threads (HTTP calls, the stub server) post to the main looper, which
 * Robolectric runs only when a test idles it. Counts rounds instead of reading the clock, because
 * Robolectric's clock does not move on its own.
 */
public final class Await {

    private Await() {}

    public static void until(BooleanSupplier condition) {
        for (int round = 0; round < 1000; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met within 1000 rounds");
    }

    /**
     * Waits until every call of the AMPS stand-in's HTTP client has posted its answer (OkHttp counts
     * a call done only after its callback returned), so that no answer, such as the AMPS init that
     * TurboAd.createInterstitialAd starts before init is done, lands in the next test, after its
     * setUp.
     */
    public static void ampsAnswered() {
        try {
            Field client = AMPSHttpRequest.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
            until(() -> calls.runningCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
