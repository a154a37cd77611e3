/*
 * The constructor makes eggCount eggs with ids 0 to eggCount - 1 in list order, so each egg's id
 * equals its index. A count of zero or less gives no eggs.
 */
package yo.lib.gl.effects.eggHunt;

import java.util.ArrayList;

/**
 * The egg hunt: its eggs, one at each id, and whether the welcome was seen.
 */
public class EggHuntModel {
    public boolean welcomeSeen;
    private ArrayList<Egg> eggs = new ArrayList<>();

    public EggHuntModel(int eggCount) {
        for (int id = 0; id < eggCount; id++) {
            this.eggs.add(new Egg(id));
        }
    }

    public ArrayList<Egg> getEggs() {
        return this.eggs;
    }
}
