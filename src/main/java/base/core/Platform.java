/*
 * Keeps one process-wide Platform that init builds. getInstance returns null until init runs,
 * which is why Host.onCreate calls init before anything reads preferences or the handler.
 */
package base.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's context, its preferences and the main thread, set up once when the app starts.
 */
public class Platform {
    private static Platform instance;

    public final Handler mainThread = new Handler(Looper.getMainLooper());
    private Context context;

    private Platform(Context context) {
        // The application context is kept instead of the given one, so an activity passed in is
        // not held past its life.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new Platform(context);
    }

    public static Platform getInstance() {
        return instance;
    }

    public Context getContext() {
        return this.context;
    }

    public SharedPreferences getPreferences() {
        // Each call opens the private file named "app", which AppPrefs, MoveQueue and Options all
        // share.
        return this.context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }
}
