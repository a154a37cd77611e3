/*
 * Inflates the organizer layout and puts one SpeedDialFragment in its placeholder. Once its view
 * exists, it tells the onChildFragmentReady listeners and passes itself.
 */
package yo.host.ui.landscape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import base.core.common.event.EventDispatcher;

import ui.core.app.BaseFragment;

import yo.app.R;

/**
 * Owns the organizer's view model (its children and the activity take it from this fragment) and
 * holds the speed-dial fragment as its child.
 */
public class LandscapeOrganizerFragment extends BaseFragment {
    public final EventDispatcher<Fragment> onChildFragmentReady = new EventDispatcher<>();

    public LandscapeOrganizerFragment() {
        setLogTag("LandscapeOrganizerFragment");
    }

    @Override
    public View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.landscape_organizer_fragment, container, false);
        // On re-creation the child fragment manager restores the speed dial, so this check keeps a
        // second one from being added.
        if (getChildFragmentManager().findFragmentById(R.id.speed_dial_placeholder) == null) {
            // The placeholder is inside the view that was just inflated. The asynchronous commit
            // runs after this view is returned and in place.
            getChildFragmentManager().beginTransaction().add(R.id.speed_dial_placeholder, new SpeedDialFragment()).commit();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is dispatched from onViewCreated so listeners can reach the view. It fires again
        // each time the view is re-created.
        this.onChildFragmentReady.dispatch(this);
    }
}
