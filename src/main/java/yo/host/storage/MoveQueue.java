/*
 * Rewrites entries of the landscape move queue, which is stored as a JSON array of strings under
 * one preferences key.
 */
package yo.host.storage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.function.Function;
import java.util.function.Predicate;

import base.core.Logger;
import base.core.Platform;

/**
 * The kept list of landscape URIs, in the app's preferences as a JSON array.
 */
public class MoveQueue {
    private static final String KEY = "landscapeMoveQueue";

    /**
     * Replaces each URI that matches with what the mapper gives for it.
     */
    public void replaceUris(Predicate<String> matches, Function<String, String> mapper) {
        try {
            // A missing key reads as an empty array, so nothing matches and "[]" is written back.
            JSONArray uris = new JSONArray(Platform.getInstance().getPreferences().getString(KEY, "[]"));
            for (int i = 0; i < uris.length(); i++) {
                // getString turns a non-string element into text, so numbers in the array are
                // tested as strings.
                String uri = uris.getString(i);
                if (matches.test(uri)) {
                    // put at index i replaces the entry in place, keeping the array's order and
                    // length.
                    uris.put(i, mapper.apply(uri));
                }
            }
            Platform.getInstance().getPreferences().edit().putString(KEY, uris.toString()).apply();
        } catch (JSONException e) {
            // On a parse or element error nothing is written, and the stored queue stays as it
            // was.
            Logger.exception(e);
        }
    }
}
