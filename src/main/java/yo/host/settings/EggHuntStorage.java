/*
 * Saves and restores egg-hunt progress inside the "eggHunt" object of the app's Options JSON.
 * Loading reads the welcomeSeen flag, then finds each stored egg entry by its "id" and applies it
 * to the model's egg at that index. Saving throws away the old "eggHunt" object and builds a new
 * one from the model. Then it calls invalidate on the write options.
 */
package yo.host.settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.core.Logger;
import base.core.json.JsonUtil;

import yo.lib.gl.effects.eggHunt.Egg;
import yo.lib.gl.effects.eggHunt.EggHuntModel;
import yo.lib.model.repository.Options;

public class EggHuntStorage {
    /**
     * getEggHuntJson(false) reads without creating anything. The model is left as it is when the
     * "eggHunt" object or its "egg" array is missing.
     */
    public static void loadEggHunt(EggHuntModel model) {
        ArrayList<Egg> eggs = model.getEggs();
        JSONObject eggHuntJson = getEggHuntJson(false);
        if (eggHuntJson == null) {
            return;
        }
        model.welcomeSeen = JsonUtil.getBoolean(eggHuntJson, "welcomeSeen", false);
        JSONObject eggJson = null;
        JSONArray eggJsonList = JsonUtil.getArray(eggHuntJson, "egg");
        if (eggJsonList == null) {
            return;
        }
        for (int i = 0; i < eggJsonList.length(); i++) {
            try {
                eggJson = eggJsonList.getJSONObject(i);
            } catch (JSONException e) {
                Logger.exception(e);
            }
            // An egg id must lie between 0 and the size of the model's egg list minus one. Entries
            // outside that range are logged and skipped.
            int id = JsonUtil.getInt(eggJson, "id", -1);
            if (id == -1) {
                Logger.severe("id not found for egg, node...\n" + eggJson);
            } else if (id > eggs.size() - 1) {
                Logger.severe("unexpected egg id");
            } else {
                // The egg reads its own fields first. The found flag is then set apart from that,
                // and an entry with no "found" key counts as not found.
                Egg egg = eggs.get(id);
                egg.readJson(eggJson);
                egg.setFound(JsonUtil.getBoolean(eggJson, "found", false));
            }
        }
    }

    /**
     * Removing "eggHunt" first means nothing from an earlier save is kept. Eggs no longer in the
     * model vanish from storage.
     */
    public static void saveEggHunt(EggHuntModel model) {
        ArrayList<Egg> eggs = model.getEggs();
        JSONObject json = Options.getWrite().getJson();
        JsonUtil.remove(json, "eggHunt");
        JSONObject eggHuntJson = new JSONObject();
        try {
            // The empty object is attached first and filled later. This works because the parent
            // JSON holds a reference to the same object, so later puts show up in it.
            json.put("eggHunt", eggHuntJson);
        } catch (JSONException e) {
            Logger.exception(e);
        }
        JSONArray eggJsonList = new JSONArray();
        try {
            eggHuntJson.put("egg", eggJsonList);
        } catch (JSONException e) {
            Logger.exception(e);
        }
        JsonUtil.putBoolean(eggHuntJson, "welcomeSeen", model.welcomeSeen);
        // Null eggs are skipped, so array positions can differ from list indices. Loading matches
        // entries by their "id" field, not by their position.
        for (int i = 0; i < eggs.size(); i++) {
            Egg egg = eggs.get(i);
            if (egg != null) {
                JSONObject eggJson = new JSONObject();
                egg.writeJson(eggJson);
                eggJsonList.put(eggJson);
            }
        }
        Options.getWrite().invalidate();
    }

    private static JSONObject getEggHuntJson(boolean create) {
        // The same create flag goes both to Options.get and to the lookup of the "eggHunt" object.
        return JsonUtil.getObject(Options.get(create).getJson(), "eggHunt", create);
    }
}
