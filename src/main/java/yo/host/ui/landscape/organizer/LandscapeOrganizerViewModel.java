/*
 * Holds the organizer's speed-dial model, its interaction state and the screen's result as
 * LiveData. The UI calls the on-methods, which set new values that observers render or act on.
 */
package yo.host.ui.landscape.organizer;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import yo.host.settings.AppPrefs;
import yo.host.ui.landscape.organizer.model.state.OrganizerResult;
import yo.host.ui.landscape.organizer.model.state.SpeedDialModel;
import yo.host.ui.landscape.organizer.model.state.SpeedDialState;

public class LandscapeOrganizerViewModel extends ViewModel {
    /**
     * All three stay empty until set; speedDialModel is first set by onSpeedDialCreated.
     */
    private MutableLiveData<SpeedDialModel> speedDialModel = new MutableLiveData<>();
    private MutableLiveData<SpeedDialState> speedDialState = new MutableLiveData<>();
    private MutableLiveData<OrganizerResult> result = new MutableLiveData<>();

    public LiveData<SpeedDialModel> getSpeedDialModel() {
        return this.speedDialModel;
    }

    public LiveData<SpeedDialState> getSpeedDialState() {
        return this.speedDialState;
    }

    public LiveData<OrganizerResult> getResult() {
        return this.result;
    }

    /**
     * Shows the speed dial with its actions closed, and the tutorial until it has been seen once.
     */
    public void onSpeedDialCreated() {
        SpeedDialModel model = new SpeedDialModel();
        model.visible = true;
        model.browseVisible = true;
        model.photosVisible = true;
        model.cameraVisible = true;
        model.photosColor = 0xFFFFA000;
        model.cameraColor = 0xFF43A047;
        // setValue must be called on the main thread, and it notifies active observers at once.
        this.speedDialModel.setValue(model);
        // The flag is written before the tutorial state is shown, so the tutorial appears only
        // once even if the screen closes right away. Later calls leave speedDialState unchanged.
        if (!AppPrefs.getBoolean("speedDialTutorialSeen", false)) {
            AppPrefs.setBoolean("speedDialTutorialSeen", true);
            SpeedDialState state = new SpeedDialState();
            state.active = true;
            state.selecting = true;
            state.showTutorial = true;
            this.speedDialState.setValue(state);
        }
    }

    public void onMainFabClick() {
        // Needs onSpeedDialCreated to have run, or the model is null. The same object is changed
        // and set again, so observers get the same reference with showActions flipped, false to
        // true on the first click.
        SpeedDialModel model = this.speedDialModel.getValue();
        model.showActions = !model.showActions;
        this.speedDialModel.setValue(model);
    }

    public void onSpeedDialToggled(boolean open) {
        if (!open) {
            // Closing resets the state to all false, which ends the tutorial and the selection;
            // opening changes nothing.
            this.speedDialState.setValue(new SpeedDialState());
        }
    }

    public void onPhotosClick() {
        // Each action click sets a result with RESULT_OK and its action name, and
        // OrganizerResult.writeTo puts that name in an intent extra.
        this.result.setValue(new OrganizerResult(Activity.RESULT_OK, "photos"));
    }

    public void onCameraClick() {
        this.result.setValue(new OrganizerResult(Activity.RESULT_OK, "camera"));
    }

    public void onBrowseClick() {
        this.result.setValue(new OrganizerResult(Activity.RESULT_OK, "browse"));
    }

    public void onViewResumed() {
        // Setting the current model again makes LiveData deliver it to observers anew, so the
        // returning view renders it even though the value is unchanged.
        this.speedDialModel.setValue(this.speedDialModel.getValue());
    }
}
