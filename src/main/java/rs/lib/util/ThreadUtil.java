/*
 * Guards code that may only run on the main thread.
 */
package rs.lib.util;

import android.os.Looper;

public class ThreadUtil {
    /**
     * Throws unless called on the main thread.
     */
    public static void assertThread() {
        // Loopers are compared, so a background thread with its own looper also fails.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not the main thread: " + Thread.currentThread().getName());
        }
    }
}
