package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravalio.fwtj.android.activity.MainActivity;

import org.robolectric.Robolectric;

/** Screens opened as the app opens them, with their first requests answered. */
public final class Screens {

    private Screens() {}

    /** The main screen, as a login or a start with a stored token opens it. */
    public static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Lets requests in flight come back and their callbacks run. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
