/*
 * Loads one shared options JSON object from preferences on first use and saves it on invalidate.
 * Callers edit getJson in place, then call invalidate.
 */
package yo.lib.model.repository;

import org.json.JSONException;
import org.json.JSONObject;

import base.core.Logger;
import base.core.Platform;

/**
 * The app's options as one JSON document, kept in the app's preferences so that a new start of
 * the app reads back what invalidate saved.
 */
public class Options {
    private static final String KEY = "options";
    /**
     * It is loaded once per process, so later changes to the stored text are not read back.
     */
    private static Options instance;

    private JSONObject json;

    private Options(JSONObject json) {
        this.json = json;
    }

    /**
     * Reads the options on first use. With nothing saved they are empty; create only names
     * whether the caller means to add to them.
     */
    public static Options get(boolean create) {
        if (instance == null) {
            JSONObject json = new JSONObject();
            String text = Platform.getInstance().getPreferences().getString(KEY, null);
            if (text != null) {
                try {
                    // Unparseable saved text is logged and replaced by an empty object, which the
                    // next invalidate writes over the stored text.
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    Logger.exception(e);
                }
            }
            instance = new Options(json);
        }
        return instance;
    }

    public static Options getWrite() {
        // This gives the same instance as get(false).
        return get(true);
    }

    public JSONObject getJson() {
        return this.json;
    }

    /**
     * Marks the options changed: they are saved.
     */
    public void invalidate() {
        // The whole object is written each time as its toString text; apply saves it in the
        // background.
        Platform.getInstance().getPreferences().edit().putString(KEY, this.json.toString()).apply();
    }
}
