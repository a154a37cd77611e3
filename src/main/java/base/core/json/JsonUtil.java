/*
 * Null-tolerant helpers over org.json. The getters give the default, or null, when the object
 * itself is null, and the put helpers log a JSONException rather than throw it.
 */
package base.core.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.core.Logger;

public class JsonUtil {
    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        // optBoolean also accepts the strings "true" and "false"; a missing key or any other value
        // gives the default.
        return json == null ? defaultValue : json.optBoolean(key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // optInt coerces a number or a numeric string and truncates, so 2.9 becomes 2; anything
        // else gives the default.
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    /**
     * Returns the child object under key, made and put there when missing and create is true.
     */
    public static JSONObject getObject(JSONObject json, String key, boolean create) {
        if (json == null) {
            return null;
        }
        JSONObject child = json.optJSONObject(key);
        // With create true, an absent value or a value that isn't an object is replaced by an
        // empty object. With create false the caller gets null and json is left as it was.
        if (child == null && create) {
            child = new JSONObject();
            try {
                json.put(key, child);
            } catch (JSONException e) {
                Logger.exception(e);
            }
        }
        return child;
    }

    public static void remove(JSONObject json, String key) {
        // Unlike the getters, remove and putBoolean need a non-null json.
        json.remove(key);
    }

    public static void putBoolean(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.exception(e);
        }
    }
}
