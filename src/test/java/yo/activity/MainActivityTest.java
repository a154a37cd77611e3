/*
 * Checks that the launcher's only button reads "Landscapes" and that clicking it asks to start
 * LandscapeOrganizerActivity.
 */
package yo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yo.host.Host;
import yo.host.ui.landscape.LandscapeOrganizerActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherButtonOpensLandscapeOrganizer() {
        // Robolectric creates the Host application before the test, so Host.onCreate has already
        // made the landscape manager.
        assertTrue(Host.getInstance().getLandscapeManager() != null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Button launcher = (Button) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Landscapes", launcher.getText().toString());
        launcher.performClick();
        // Robolectric records started intents instead of launching them, and
        // getNextStartedActivity returns the one the click sent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandscapeOrganizerActivity.class.getName(), started.getComponent().getClassName());
    }
}
