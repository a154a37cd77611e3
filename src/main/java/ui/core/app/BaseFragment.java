/*
 * A base fragment that logs each view creation under a tag set by the subclass, then hands
 * inflation to doCreateView.
 */
package ui.core.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import base.core.Logger;

public abstract class BaseFragment extends Fragment {
    /**
     * Subclasses call setLogTag in their constructor, as LandscapeOrganizerFragment does, so the
     * very first onCreateView already logs under their tag.
     */
    private String logTag = "BaseFragment";

    protected void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(this.logTag, "onCreateView");
        return doCreateView(inflater, container, savedInstanceState);
    }

    public abstract View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
