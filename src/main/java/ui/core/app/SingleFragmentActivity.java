/*
 * A subclass sets itself up in doCreate and supplies the container's single fragment through
 * createFragment.
 */
package ui.core.app;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * An activity that shows one fragment in its container. The fragment is created only when the
 * fragment manager has not restored one.
 */
public abstract class SingleFragmentActivity<T extends Fragment> extends AppCompatActivity {
    /**
     * The host's main-thread handler, on which the screen runs.
     */
    protected final Handler uiController;
    private final int containerId;

    /**
     * Android creates activities through a no-argument constructor, so a subclass must have one
     * that passes these values here.
     */
    public SingleFragmentActivity(Handler uiController, int containerId) {
        this.uiController = uiController;
        this.containerId = containerId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // doCreate runs before the lookup, so it can call setContentView to put the container in
        // place.
        doCreate(savedInstanceState);
        // After a rotation or process restore, super.onCreate has already re-added the old
        // fragment, and adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(this.containerId) == null) {
            T fragment = createFragment(savedInstanceState);
            // commit is asynchronous, so the fragment attaches after onCreate returns.
            getSupportFragmentManager().beginTransaction().add(this.containerId, fragment).commit();
        }
    }

    protected abstract void doCreate(Bundle savedInstanceState);

    protected abstract T createFragment(Bundle savedInstanceState);
}
