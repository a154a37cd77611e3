/*
 * Manages a folder tree the user chose through the storage access framework. Its URI is saved in
 * AppPrefs under "storageYoWindowFolder". Each lookup calls initDirs again, which opens the saved
 * tree and gets or creates YoWindow, then the "my" and "imported" folders inside it. isAvailable
 * checks the feature flag, the saved URI and the URI permission without touching any folders.
 * initializeWithUri saves a new tree and clears it again if the folders cannot be set up.
 */
package yo.host.ui.landscape;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import base.core.Logger;
import base.core.Platform;
import base.core.platform.storage.DocumentFiles;
import base.core.platform.storage.StoragePermissions;

import rs.lib.util.ThreadUtil;

import yo.host.settings.AppPrefs;

public class LandscapeStorage {
    /**
     * Only controls logging: the folder URI is logged on each call until the first successful
     * setup.
     */
    private boolean dirsInitialized;
    private Context context = Platform.getInstance().getContext();

    private static class Dirs {
        public DocumentFile importedDir;
        public DocumentFile myDir;
        public DocumentFile yoWindowDir;
    }

    /**
     * Returns null when no folder URI is saved, the root cannot be opened, or YoWindow cannot be
     * got or created. The results for "my" and "imported" are not checked, so those fields may be
     * null even when a Dirs object is returned.
     */
    private Dirs initDirs() {
        Dirs dirs = new Dirs();
        Uri yoWindowFolderUri = AppPrefs.getUri("storageYoWindowFolder");
        if (yoWindowFolderUri == null) {
            return null;
        }
        if (!this.dirsInitialized) {
            Logger.debugFormat("LandscapeStorage", "initDirs: %s", yoWindowFolderUri.toString());
        }
        DocumentFile root = DocumentFile.fromTreeUri(this.context, yoWindowFolderUri);
        if (root == null) {
            Logger.severe("Problem opening root dir document file");
            return null;
        }
        dirs.yoWindowDir = DocumentFiles.getOrCreateDir(root, "YoWindow");
        if (dirs.yoWindowDir == null) {
            Logger.severe("YoWindow dir was NOT created");
            return null;
        }
        dirs.myDir = DocumentFiles.getOrCreateDir(dirs.yoWindowDir, "my");
        dirs.importedDir = DocumentFiles.getOrCreateDir(dirs.yoWindowDir, "imported");
        this.dirsInitialized = true;
        return dirs;
    }

    @SuppressLint({"NewApi"})
    public void initializeWithUri(Uri uri) {
        // Must run on the thread that ThreadUtil.assertThread checks for.
        ThreadUtil.assertThread();
        // Permission is taken before the URI is saved, and initDirs below then uses the saved URI.
        StoragePermissions.takeUriPermission(this.context, uri);
        AppPrefs.setString("storageYoWindowFolder", DocumentFile.fromTreeUri(this.context, uri).getUri().toString());
        if (initDirs() == null) {
            Logger.error("LandscapeStorage", "initializeWithUri: can not access storage dir");
            // Clearing the saved URI makes isAvailable and getDir report no storage until a
            // working folder is chosen.
            AppPrefs.setString("storageYoWindowFolder", null);
        }
    }

    /**
     * Returns null when no folder is configured or it cannot be opened. "my" and "imported" may
     * also come back null if creating them failed.
     */
    public DocumentFile getDir(String name) {
        Dirs dirs = initDirs();
        if (initDirs() == null) {
            return null;
        }
        // Any other name throws.
        switch (name) {
            case "my":
                return dirs.myDir;
            case "imported":
                return dirs.importedDir;
            case "YoWindow":
                return dirs.yoWindowDir;
        }
        throw new IllegalArgumentException("Unknown dir " + name);
    }

    public boolean isAvailable() {
        // When this flag is off, the storage is reported unavailable whatever has been saved.
        if (!Logger.useStorageAccessFramework) {
            return false;
        }
        Uri yoWindowFolderUri = AppPrefs.getUri("storageYoWindowFolder");
        // A URI saved earlier whose permission has since been lost also counts as unavailable.
        if (yoWindowFolderUri == null || !StoragePermissions.hasUriPermission(this.context, yoWindowFolderUri)) {
            return false;
        }
        return true;
    }
}
