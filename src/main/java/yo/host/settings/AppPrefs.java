/*
 * Typed reads and writes of single keys in the shared "app" preferences. Writes use apply, so they
 * reach memory at once and disk in the background.
 */
package yo.host.settings;

import android.net.Uri;

import base.core.Platform;

/**
 * The app's preferences, kept in Platform's preferences.
 */
public class AppPrefs {
    public static Uri getUri(String key) {
        String value = Platform.getInstance().getPreferences().getString(key, null);
        // A missing key gives null. A stored string is parsed without checks, since Uri.parse does
        // not validate.
        return value == null ? null : Uri.parse(value);
    }

    /**
     * A null value removes the key, as SharedPreferences does.
     */
    public static void setString(String key, String value) {
        Platform.getInstance().getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return Platform.getInstance().getPreferences().getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        Platform.getInstance().getPreferences().edit().putBoolean(key, value).apply();
    }
}
