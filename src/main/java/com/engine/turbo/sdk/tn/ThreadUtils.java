package com.engine.turbo.sdk.tn;

import android.os.Handler;
import android.os.Looper;

import com.engine.turbo.sdk.utils.oaid.utils.net.ThreadPoolManager;

/**
 * Runs work on the SDK's pool or on the main thread.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnThreadPool(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /** Hands the work from the pool to the main thread, so it always runs later. */
    public static void runOnUIThreadByThreadPool(Runnable runnable) {
        runOnThreadPool(() -> MAIN.post(runnable));
    }

    /** Runs at once on the main thread, else posts it there. */
    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
