/*
 * What the speed dial shows: whether it and each action are visible, whether the actions are open,
 * and two action colors.
 */
package yo.host.ui.landscape.organizer.model.state;

public class SpeedDialModel {
    public boolean visible;
    public boolean showActions;
    public boolean browseVisible;
    public boolean photosVisible;
    public boolean cameraVisible;
    public int photosColor;
    public int cameraColor;
}
