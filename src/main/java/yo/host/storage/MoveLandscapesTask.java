package yo.host.storage;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import base.core.Logger;
import base.core.Platform;
import base.core.common.Debug;
import base.core.common.task.TaskEvent;
import base.core.platform.storage.DocumentFiles;
import base.core.platform.storage.StoragePermissions;
import base.core.task.WorkerTask;

import ui.util.io.StreamUtil;

import yo.host.Host;
import yo.host.settings.AppPrefs;
import yo.host.ui.landscape.LandscapeStorage;
import yo.skyeraser.core.PathsBuilder;

public class MoveLandscapesTask extends WorkerTask {
    private Context context;
    private Map<String, Entry> movedFiles = new HashMap<>();
    private MoveQueue queue;

    /**
     * Pairs an original local file with the document it was copied to.
     */
    public static class Entry {
        public DocumentFile document;
        private File file;

        public Entry(File file, DocumentFile document) {
            this.file = file;
            this.document = document;
        }

        public String getFileUri() {
            return String.format("file://%s", this.file.getAbsolutePath());
        }
    }

    public static boolean needsMigration(Context context) {
        // Returns true only if the document storage is available, the move has not yet been
        // recorded, and read access to external storage is granted.
        if (!Host.getInstance().getLandscapeManager().getLandscapeStorage().isAvailable() || AppPrefs.getBoolean("landscape_moved_to_storage", false) || !StoragePermissions.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            return false;
        }
        return true;
    }

    public MoveLandscapesTask() {
        this.context = Platform.getInstance().getContext();
        this.queue = new MoveQueue();
    }

    public Map<String, Entry> getMovedFiles() {
        return this.movedFiles;
    }

    @Override
    protected void doFinish(TaskEvent event) {
        // Nothing is queued for rewriting when no file was moved.
        if (this.movedFiles.isEmpty()) {
            return;
        }
        // Only keys found in movedFiles are rewritten, each to its new document's URI string.
        // Other URIs in the queue are left unchanged.
        this.queue.replaceUris(this.movedFiles::containsKey, key -> this.movedFiles.get(key).document.getUri().toString());
    }

    @Override
    protected void doRun() {
        Logger.debug("MoveLandscapesToPermittedStorageTask", "doRun");
        this.movedFiles.clear();
        LandscapeStorage landscapesStorage = Host.getInstance().getLandscapeManager().getLandscapeStorage();
        PathsBuilder pathsBuilder = new PathsBuilder(this.context);
        DocumentFile storageDir = landscapesStorage.getDir("my");
        // If the "my" folder cannot be reached, nothing is moved and the flag stays unset, so
        // needsMigration keeps reporting true.
        if (storageDir == null) {
            return;
        }
        String landscapeDir = pathsBuilder.getPath(1);
        moveFiles(new File(landscapeDir), storageDir);
        // If "imported" cannot be reached, files already moved into "my" stay moved, but the
        // completion flag is not set.
        storageDir = landscapesStorage.getDir("imported");
        if (storageDir == null) {
            return;
        }
        landscapeDir = pathsBuilder.getPath(4);
        moveFiles(new File(landscapeDir), storageDir);
        // The flag is set only after both folders have been processed.
        AppPrefs.setBoolean("landscape_moved_to_storage", true);
    }

    private void moveFiles(File dir, DocumentFile targetDocDir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory does not exist or cannot be read. In that case
        // the method does nothing.
        if (files != null) {
            for (File file : files) {
                // Subdirectories are not walked into. Only plain files whose names end in "yla"
                // are copied.
                if (!file.isDirectory() && file.getName().endsWith("yla")) {
                    Logger.debugFormat("MoveLandscapesToPermittedStorageTask", "doRun: copying %s", file.getAbsolutePath());
                    DocumentFile destFile;
                    // A document with this name already exists, so a timestamp name is used
                    if (DocumentFiles.findFile(targetDocDir, file.getName()) != null) {
                        // With this scheme, a clash on a.yla creates a document named after the
                        // current millisecond count plus ".yla".
                        destFile = targetDocDir.createFile("application/yowindow", System.currentTimeMillis() + ".yla");
                    } else {
                        destFile = targetDocDir.createFile("application/yowindow", file.getName());
                    }
                    try {
                        OutputStream outputStream = this.context.getContentResolver().openOutputStream(destFile.getUri());
                        StreamUtil.copy(new FileInputStream(file), outputStream);
                        Entry entry = new Entry(file, destFile);
                        // A file is recorded only after its copy has finished without an
                        // IOException.
                        this.movedFiles.put(entry.getFileUri(), entry);
                    } catch (IOException e) {
                        // In debug builds a failed copy stops the task with an Error. Otherwise
                        // the failure is logged, and the file is neither recorded nor deleted.
                        if (Debug.enabled) {
                            throw new Error(e);
                        }
                        Logger.exception(e);
                        continue;
                    }
                    // The original is deleted only after a successful copy, so a failed copy
                    // leaves the file in place.
                    file.delete();
                }
            }
        }
    }
}
