/*
 * Drives the speed-dial button that lives in the activity layout from the
 * LandscapeOrganizerViewModel it shares with its parent fragment. Speed-dial model updates rebuild
 * the action items and open or close the dial. State updates show a tutorial showcase and
 * highlights, or take them down. Action and main-button clicks and dial toggles go back to the
 * view model. Highlights come in two groups: a secondary group that highlights the whole dial
 * during the tutorial, and a main group that highlights two action items once the dial is toggled
 * while selecting.
 */
package yo.host.ui.landscape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.util.ArrayList;
import java.util.List;

import base.core.Logger;
import base.core.i18n.Localization;

import ui.core.app.BaseFragment;
import ui.util.anim.view.ViewHighlighter;

import yo.app.R;
import yo.host.ui.landscape.organizer.LandscapeOrganizerViewModel;
import yo.host.ui.landscape.organizer.model.state.SpeedDialModel;
import yo.host.ui.landscape.organizer.model.state.SpeedDialState;

public class SpeedDialFragment extends BaseFragment {
    /**
     * Non-null only while the two action-item highlights are running. While it is set, isSelecting
     * returns false, so the group is not built again.
     */
    private ActionGroup mainActions;
    /**
     * Non-null while the whole dial is being highlighted for the tutorial.
     */
    private ActionGroup secondaryActions;
    private SpeedDialView speedDial;
    /**
     * Set while the tutorial showcase is on screen. It is cleared when the showcase is dismissed
     * or the state becomes inactive.
     */
    private MaterialShowcaseView showcase;
    private LandscapeOrganizerViewModel viewModel;

    /**
     * Starts or stops all of its highlighters together.
     */
    private static class ActionGroup {
        public List<ViewHighlighter> items;

        private ActionGroup() {
            this.items = new ArrayList<>();
        }

        public void show() {
            for (ViewHighlighter item : this.items) {
                item.start();
            }
        }

        public void hide() {
            for (ViewHighlighter item : this.items) {
                item.stop();
            }
        }
    }

    public SpeedDialFragment() {
        setLogTag("SpeedDialFragment");
    }

    /**
     * Returns false once the main highlights exist, and also when no state has been published.
     * Otherwise it returns the state's selecting flag.
     */
    private boolean isSelecting() {
        if (this.mainActions != null) {
            return false;
        }
        SpeedDialState state = this.viewModel.getSpeedDialState().getValue();
        if (state == null) {
            return false;
        }
        return state.selecting;
    }

    private void showSecondaryActions() {
        // Guards against adding a second highlighter for the same dial.
        if (this.secondaryActions != null) {
            return;
        }
        this.secondaryActions = new ActionGroup();
        this.secondaryActions.items.add(new ViewHighlighter(this.speedDial));
        this.secondaryActions.show();
    }

    private void showMainActions() {
        // The two highlighted views are picked by their position from the end of the dial's
        // children. For example, 6 children give indexes 3 and 2.
        int n = this.speedDial.getChildCount();
        this.mainActions = new ActionGroup();
        this.mainActions.items.add(new ViewHighlighter(this.speedDial.getChildAt(n - 3)));
        this.mainActions.items.add(new ViewHighlighter(this.speedDial.getChildAt(n - 4)));
        this.mainActions.show();
    }

    /**
     * Only the secondary highlight is removed here. The main highlights are handled by
     * onStateChanged.
     */
    private void resetActions() {
        hideSecondaryActions(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on doCreateView having already set viewModel.
        this.viewModel.onViewResumed();
    }

    /**
     * A null model closes the dial without changing its visibility. Otherwise the action items are
     * rebuilt from nothing. Ids 0, 1 and 2 match the photos, camera and browse cases of the click
     * listener. When the state is active and selecting, the dial opens only after the secondary
     * highlight finishes. If there is no secondary highlight in that case, the dial is left as it
     * is.
     */
    private void updateSpeedDial(SpeedDialModel model) {
        if (model != null) {
            this.speedDial.setVisibility(model.visible ? View.VISIBLE : View.GONE);
        }
        if (model == null || !model.showActions) {
            this.speedDial.close();
            return;
        }
        this.speedDial.clearActionItems();
        if (model.browseVisible) {
            SpeedDialActionItem.Builder builder = new SpeedDialActionItem.Builder(2, R.drawable.ic_folder_white);
            builder.setLabel(Localization.get("Browse"));
            builder.setFabBackgroundColor(ContextCompat.getColor(getActivity(), R.color.fab_color));
            this.speedDial.addActionItem(builder.create());
        }
        if (model.photosVisible) {
            SpeedDialActionItem.Builder builder = new SpeedDialActionItem.Builder(0, R.drawable.ic_photo_library);
            builder.setLabel(Localization.get("Photos"));
            builder.setFabBackgroundColor(model.photosColor);
            this.speedDial.addActionItem(builder.create());
        }
        if (model.cameraVisible) {
            SpeedDialActionItem.Builder builder = new SpeedDialActionItem.Builder(1, R.drawable.ic_photo_camera);
            builder.setLabel(Localization.get("Camera"));
            builder.setFabBackgroundColor(model.cameraColor);
            this.speedDial.addActionItem(builder.create());
        }
        SpeedDialState state = this.viewModel.getSpeedDialState().getValue();
        if (state == null || !state.active || !state.selecting) {
            this.speedDial.open(true);
        } else if (this.secondaryActions != null) {
            hideSecondaryActions(() -> this.speedDial.open(true));
        }
    }

    @Override
    public View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same color is used for the open and closed states, so the main button does not
        // change color on toggle.
        int bg = ContextCompat.getColor(getActivity(), R.color.fab_color);
        // The overlay and dial are found in the activity's views, not in the layout this method
        // inflates.
        SpeedDialOverlayLayout overlayLayout = getActivity().findViewById(R.id.speedDialOverlay);
        // Taken from the parent fragment, so both fragments work with the same view model.
        this.viewModel = ViewModelProviders.of(getParentFragment()).get(LandscapeOrganizerViewModel.class);
        this.speedDial = getActivity().findViewById(R.id.speedDial);
        this.speedDial.setMainFabOpenedBackgroundColor(bg);
        this.speedDial.setMainFabClosedBackgroundColor(bg);
        this.speedDial.setOverlayLayout(overlayLayout);
        this.speedDial.setOnActionSelectedListener(action -> {
            switch (action.getId()) {
                case 0:
                    this.viewModel.onPhotosClick();
                    break;
                case 1:
                    this.viewModel.onCameraClick();
                    break;
                case 2:
                    this.viewModel.onBrowseClick();
                    break;
            }
            return false;
        });
        this.speedDial.getMainFab().setOnClickListener(view -> this.viewModel.onMainFabClick());
        this.speedDial.setOnChangeListener(new SpeedDialView.OnChangeListener() {
            @Override
            public boolean onMainActionSelected() {
                return false;
            }

            @Override
            public void onToggleChanged(boolean open) {
                if (SpeedDialFragment.this.isSelecting()) {
                    // The highlight is posted, so it is built after this toggle callback returns
                    // and not during it.
                    SpeedDialFragment.this.speedDial.post(() -> SpeedDialFragment.this.showMainActions());
                }
                SpeedDialFragment.this.viewModel.onSpeedDialToggled(open);
            }
        });
        // The observers are attached before onSpeedDialCreated is called.
        this.viewModel.getSpeedDialModel().observe(this, model -> updateSpeedDial(model));
        this.viewModel.getSpeedDialState().observe(this, state -> onStateChanged(state));
        this.viewModel.onSpeedDialCreated();
        return inflater.inflate(R.layout.speed_dial_fragment, container, false);
    }

    /**
     * The showcase shades everything except the dial, closes on any touch, and lets touches reach
     * the dial. The callback, if any, runs once the showcase is displayed. Dismissal clears the
     * showcase field.
     */
    private void showTutorial(final Runnable callback) {
        int target = ContextCompat.getColor(getActivity(), R.color.radar_grey_transparent);
        MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(getActivity());
        builder.setTarget(this.speedDial);
        builder.setMaskColour(target);
        builder.setDismissOnTouch(true);
        builder.setTargetTouchable(true);
        builder.setListener(new IShowcaseListener() {
            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView view) {
                Logger.debug("SpeedDialFragment", "onShowcaseDisplayed");
                Runnable runnable = callback;
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onShowcaseDismissed(MaterialShowcaseView view) {
                Logger.debug("SpeedDialFragment", "onShowcaseDismissed");
                SpeedDialFragment.this.showcase = null;
            }
        });
        this.showcase = builder.build();
        this.showcase.show(getActivity());
    }

    /**
     * While there are no main highlights and the state is active, only the tutorial can start
     * here, and the method returns either way. A null or inactive state stops the main highlights,
     * hides the showcase and removes the secondary highlight. When the state is active and main
     * highlights exist, nothing changes.
     */
    private void onStateChanged(SpeedDialState state) {
        if (this.mainActions == null && state != null && state.active) {
            if (state.showTutorial) {
                showTutorial(null);
                showSecondaryActions();
            }
            return;
        }
        if (state == null || !state.active) {
            if (this.mainActions != null) {
                this.mainActions.hide();
                this.mainActions = null;
            }
            if (this.showcase != null) {
                this.showcase.hide();
                this.showcase = null;
            }
            resetActions();
        }
    }

    /**
     * With no secondary group the callback runs at once. Otherwise it runs when the first
     * highlighter reports that it has finished after being stopped. The field is cleared at once,
     * so a second call does not wait for that highlighter.
     */
    private void hideSecondaryActions(final Runnable callback) {
        ActionGroup actionGroup = this.secondaryActions;
        if (actionGroup == null) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        actionGroup.items.get(0).onFinish.add(event -> {
            if (callback != null) {
                callback.run();
            }
        });
        this.secondaryActions.hide();
        this.secondaryActions = null;
    }
}
