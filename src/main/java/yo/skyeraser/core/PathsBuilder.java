/*
 * Builds absolute paths for landscape folders under the app's internal files directory.
 */
package yo.skyeraser.core;

import android.content.Context;

import java.io.File;

/**
 * The app's own landscape folders: 1, the user's landscapes; 4, the imported ones.
 */
public class PathsBuilder {
    private Context context;

    public PathsBuilder(Context context) {
        this.context = context;
    }

    public String getPath(int type) {
        // For example, type 1 gives the filesDir path plus landscapes/my. Any type other than 1 or
        // 4 throws.
        String name = type == 1 ? "my" : type == 4 ? "imported" : null;
        if (name == null) {
            throw new IllegalArgumentException("Unknown path " + type);
        }
        // The path is only built here; no folder is created.
        return new File(this.context.getFilesDir(), "landscapes/" + name).getAbsolutePath();
    }
}
