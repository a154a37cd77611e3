/*
 * Holds the app's single LandscapeStorage, which is made along with the manager that Host creates
 * at start.
 */
package yo.host.ui.landscape;

public class LandscapeManager {
    private LandscapeStorage landscapeStorage = new LandscapeStorage();

    public LandscapeStorage getLandscapeStorage() {
        return this.landscapeStorage;
    }
}
