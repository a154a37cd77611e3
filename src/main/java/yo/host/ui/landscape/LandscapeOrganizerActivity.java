/*
 * Hosts one LandscapeOrganizerFragment and closes itself when the organizer's view model publishes
 * a result. The activity observes the LandscapeOrganizerViewModel of the fragment it is handed.
 * For a fragment restored by the fragment manager, that happens in doCreate. For a newly created
 * fragment, it happens through the onChildFragmentReady callback. Each result is written into an
 * Intent and returned with its own result code before finish() is called.
 */
package yo.host.ui.landscape;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ui.core.app.SingleFragmentActivity;

import yo.app.R;
import yo.host.Host;
import yo.host.ui.landscape.organizer.LandscapeOrganizerViewModel;
import yo.host.ui.landscape.organizer.model.state.OrganizerResult;

public class LandscapeOrganizerActivity extends SingleFragmentActivity<LandscapeOrganizerFragment> {
    private LandscapeOrganizerViewModel viewModel;

    public LandscapeOrganizerActivity() {
        super(Host.getInstance().uiController, R.id.fragment_placeholder);
    }

    private void observeViewModel(Fragment fragment) {
        // The view model is scoped to the fragment passed in, so the activity observes the same
        // instance that fragment uses. Observation also follows that fragment's lifecycle.
        this.viewModel = androidx.lifecycle.ViewModelProviders.of(fragment).get(LandscapeOrganizerViewModel.class);
        this.viewModel.getResult().observe(fragment, result -> deliverResult(result));
    }

    protected void finishWithResult(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.landscape_organizer_activity);
        // After recreation the fragment manager already holds the fragment and createFragment's
        // callback is not set up again, so observation is reattached here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_placeholder);
        if (fragment != null) {
            observeViewModel(fragment);
        }
    }

    @Override
    protected LandscapeOrganizerFragment createFragment(Bundle savedInstanceState) {
        LandscapeOrganizerFragment fragment = new LandscapeOrganizerFragment();
        // The activity's launch extras become the fragment's arguments.
        fragment.setArguments(getIntent().getExtras());
        fragment.onChildFragmentReady.add(f -> {
            observeViewModel(f);
        });
        return fragment;
    }

    private void deliverResult(OrganizerResult result) {
        Intent intent = new Intent();
        // The result writes its own data into the intent. Its resultCode becomes the activity
        // result code.
        result.writeTo(intent);
        finishWithResult(result.resultCode, intent);
    }
}
