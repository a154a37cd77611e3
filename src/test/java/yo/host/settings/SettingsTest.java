/*
 * Checks how the egg hunt and a timestamp are kept in the app's preferences. EggHuntStorage is
 * expected to write the model as an "eggHunt" object inside the JSON held under the "options"
 * preference, with the welcome flag and an "egg" array holding each egg's JSON, and loadEggHunt
 * fills a fresh model from it. Eggs are compared through their writeJson output, so every field
 * that Egg writes is checked.
 */
package yo.host.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.core.Platform;

import yo.lib.gl.effects.eggHunt.Egg;
import yo.lib.gl.effects.eggHunt.EggHuntModel;
import yo.lib.model.repository.Options;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static String json(Egg egg) {
        JSONObject json = new JSONObject();
        egg.writeJson(json);
        return json.toString();
    }

    @Test
    public void eggHuntIsSavedInTheOptionsAndRestored() throws Exception {
        EggHuntModel saved = new EggHuntModel(3);
        saved.welcomeSeen = true;
        for (Egg egg : saved.getEggs()) {
            // Each egg gets its own state (10, 11, 12) and only egg 1 stays not found, so a mix-up
            // of eggs or of the found flag would show.
            egg.state = 10 + egg.id;
            egg.setFound(egg.id != 1);
        }
        EggHuntStorage.saveEggHunt(saved);

        JSONObject stored = new JSONObject(Platform.getInstance().getPreferences().getString("options", null)).getJSONObject("eggHunt");
        assertTrue(stored.getBoolean("welcomeSeen"));
        JSONArray eggs = stored.getJSONArray("egg");
        assertEquals(3, eggs.length());
        assertEquals(json(saved.getEggs().get(2)), eggs.getJSONObject(2).toString());

        EggHuntModel loaded = new EggHuntModel(3);
        EggHuntStorage.loadEggHunt(loaded);
        assertTrue(loaded.welcomeSeen);
        for (int id = 0; id < 3; id++) {
            assertEquals(json(saved.getEggs().get(id)), json(loaded.getEggs().get(id)));
        }
    }

    @Test
    public void eggsWithoutIdOrPastTheModelAreSkipped() throws Exception {
        // Writing Options.getWrite() directly sets what loading reads: the first egg has no id and
        // id 3 is past a model of three eggs (ids 0 to 2), so both are expected to be skipped,
        // leaving egg 0 as new.
        Options.getWrite().getJson().put("eggHunt", new JSONObject(
                "{egg: [{state: 5, found: true}, {id: 1, state: 6, found: true}, {id: 3, state: 7, found: true}]}"));
        EggHuntModel model = new EggHuntModel(3);
        EggHuntStorage.loadEggHunt(model);
        assertEquals(json(new Egg(0)), json(model.getEggs().get(0)));
        assertEquals("{\"id\":1,\"state\":6,\"found\":true}", json(model.getEggs().get(1)));
    }

    @Test
    public void psiDisplayTimestampIsSavedAndReadBack() {
        // Before any save the timestamp reads 0; the check after saving allows one second of slack
        // below the time taken before the call.
        assertEquals(0, PsiDisplayPrefs.getPsiDisplayTimestamp());
        long before = System.currentTimeMillis();
        PsiDisplayPrefs.savePsiDisplayTimestamp();
        long read = PsiDisplayPrefs.getPsiDisplayTimestamp();
        assertTrue(read > before - 1000 && read <= System.currentTimeMillis());
    }
}
