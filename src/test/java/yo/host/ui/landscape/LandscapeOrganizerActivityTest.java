/*
 * Checks the tutorial that the landscape organizer shows the first time it opens, and the
 * speed-dial menu the tutorial points to. openFromLauncher starts MainActivity, clicks the first
 * child of its content view and builds LandscapeOrganizerActivity from the intent that this click
 * started. While the tutorial runs, a MaterialShowcaseView sits in the window's decor view and the
 * main button and some actions carry animations. The tests check that picking an action or closing
 * the dial ends the tutorial, and that it stays gone when the organizer is opened again.
 */
package yo.host.ui.landscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.util.ArrayList;
import java.util.List;

import yo.activity.MainActivity;
import yo.app.R;

@RunWith(RobolectricTestRunner.class)
public class LandscapeOrganizerActivityTest {
    private LandscapeOrganizerActivity activity;
    private SpeedDialView speedDial;

    private void openFromLauncher() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        this.activity = Robolectric.buildActivity(LandscapeOrganizerActivity.class, intent).setup().get();
        this.speedDial = this.activity.findViewById(R.id.speedDial);
        assertEquals(View.VISIBLE, this.speedDial.getVisibility());
    }

    private void clickMainButton() {
        this.speedDial.getMainFab().performClick();
        // Running the main looper lets work posted by the click finish before the dial's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The showcase is looked for only among the direct children of the decor view; finding none
     * there means the tutorial is not shown.
     */
    private boolean showcaseShown() {
        ViewGroup decor = (ViewGroup) this.activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the FabWithLabelView children of the dial are collected as action buttons; its other
     * children are skipped.
     */
    private List<FabWithLabelView> actions() {
        List<FabWithLabelView> actions = new ArrayList<>();
        for (int i = 0; i < this.speedDial.getChildCount(); i++) {
            if (this.speedDial.getChildAt(i) instanceof FabWithLabelView) {
                actions.add((FabWithLabelView) this.speedDial.getChildAt(i));
            }
        }
        return actions;
    }

    @Test
    public void firstOpeningShowsTutorialAndPickingPhotosClosesWithIt() {
        openFromLauncher();
        assertTrue(showcaseShown());
        // An animation on the main button marks it as highlighted by the tutorial.
        assertNotNull(this.speedDial.getAnimation());

        clickMainButton();
        assertTrue(this.speedDial.isOpen());
        List<String> labels = new ArrayList<>();
        for (SpeedDialActionItem item : this.speedDial.getActionItems()) {
            labels.add(item.getLabel(this.activity));
        }
        assertEquals(List.of("Browse", "Photos", "Camera"), labels);
        FabWithLabelView photos = null;
        int highlighted = 0;
        for (FabWithLabelView action : actions()) {
            // Two of the three action buttons are expected to carry an animation, that is, to be
            // highlighted by the tutorial.
            highlighted += action.getAnimation() != null ? 1 : 0;
            // The item with id 0 is the one the test clicks as Photos; the click should finish the
            // organizer with RESULT_OK and the action "photos" in the result intent.
            if (action.getSpeedDialActionItem().getId() == 0) {
                photos = action;
            }
        }

        assertEquals(2, highlighted);
        photos.getFab().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(this.activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(this.activity).getResultCode());
        assertEquals("photos", shadowOf(this.activity).getResultIntent().getStringExtra("action"));
    }

    @Test
    public void closingTheDialEndsTheTutorialAndItIsNotShownAgain() {
        openFromLauncher();
        // Opening and then closing the dial without picking an action ends the tutorial: the
        // showcase and the animations are gone, and the organizer stays open.
        clickMainButton();
        clickMainButton();
        assertFalse(this.speedDial.isOpen());
        assertFalse(showcaseShown());
        assertNull(this.speedDial.getAnimation());
        assertNull(actions().get(0).getAnimation());
        assertFalse(this.activity.isFinishing());

        // A second opening in the same test builds a new activity, and the tutorial is not shown
        // again, so the record that it was seen outlives the activity.
        openFromLauncher();
        assertFalse(showcaseShown());
        assertNull(this.speedDial.getAnimation());
        clickMainButton();
        assertTrue(this.speedDial.isOpen());
    }
}
