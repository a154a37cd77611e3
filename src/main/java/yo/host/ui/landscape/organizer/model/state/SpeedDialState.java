/*
 * The speed dial's interaction flags; a new instance, all false, is the closed state.
 */
package yo.host.ui.landscape.organizer.model.state;

public class SpeedDialState {
    public boolean active;
    public boolean selecting;
    public boolean showTutorial;
}
