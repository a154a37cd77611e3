/*
 * Gives the display text for a key; MainActivity labels its button with it, and Localizer wraps it
 * for Kotlin.
 */
package base.core.i18n;

public class Localization {
    /**
     * The key is the English text. No translations exist, so it is shown as it is.
     */
    public static String get(String key) {
        return key;
    }
}
