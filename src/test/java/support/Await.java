package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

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
}
