/*
 * Start-up runs in order: instance and Platform first, then the debug flag, the main-thread
 * handler and the landscape manager. A landscape move, when needed, is started last.
 */
package yo.host;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import base.core.Platform;
import base.core.common.Debug;

import yo.host.storage.MoveLandscapesTask;
import yo.host.ui.landscape.LandscapeManager;

/**
 * The application: sets up the platform at the app's start and holds the app's parts.
 */
public class Host extends Application {
    private static Host instance;

    /**
     * The main thread's handler, on which the app's screens run.
     */
    public Handler uiController;
    private LandscapeManager landscapeManager;

    public static Host getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before anything else, so code run during start-up can reach getInstance.
        instance = this;
        Platform.init(this);
        // FLAG_DEBUGGABLE comes from the manifest's debuggable attribute, which debug builds set.
        Debug.enabled = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        this.uiController = Platform.getInstance().mainThread;
        this.landscapeManager = new LandscapeManager();
        if (MoveLandscapesTask.needsMigration(this)) {
            // The move starts only when needsMigration says so, and only after Platform and the
            // manager exist.
            new MoveLandscapesTask().start();
        }
    }

    public LandscapeManager getLandscapeManager() {
        return this.landscapeManager;
    }
}
