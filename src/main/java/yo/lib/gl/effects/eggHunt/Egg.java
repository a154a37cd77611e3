/*
 * One egg of the egg hunt, with its id, state and found flag, written to JSON and read back.
 */
package yo.lib.gl.effects.eggHunt;

import org.json.JSONException;
import org.json.JSONObject;

import base.core.Logger;

public class Egg {
    public final int id;
    public int state;
    private boolean found;

    public Egg(int id) {
        this.id = id;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public void writeJson(JSONObject json) {
        try {
            json.put("id", this.id);
            json.put("state", this.state);
            json.put("found", this.found);
        } catch (JSONException e) {
            Logger.exception(e);
        }
    }

    public void readJson(JSONObject json) {
        // Only state is read back, and a missing state keeps the current value. The id is final,
        // and found is only written.
        this.state = json.optInt("state", this.state);
    }
}
