/*
 * Sends the app's log lines to Android's Log. info, severe and exception use one fixed tag, while
 * debug, debugFormat and error take the caller's tag.
 */
package base.core;

import android.os.Build;
import android.util.Log;

public class Logger {
    private static final String TAG = "yo";

    /**
     * On where Android requires the storage access framework for shared folders (Android 10 and
     * later).
     */
    public static boolean useStorageAccessFramework = Build.VERSION.SDK_INT >= 29;

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        // String.format uses the device's default locale, so numbers in these lines follow it; a
        // format with more placeholders than args throws.
        Log.d(tag, String.format(format, args));
    }

    public static void severe(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void exception(Throwable e) {
        // The throwable is passed along, so its stack trace is logged under its message.
        Log.e(TAG, e.getMessage(), e);
    }
}
