/*
 * Finds or makes a named subfolder in a storage-access-framework tree.
 */
package base.core.platform.storage;

import androidx.documentfile.provider.DocumentFile;

public class DocumentFiles {
    /**
     * Returns the folder of that name in parent, made when missing; null when it can't be made.
     */
    public static DocumentFile getOrCreateDir(DocumentFile parent, String name) {
        DocumentFile dir = findFile(parent, name);
        // A file with the folder's name that is not a directory is passed over, and
        // createDirectory is then called.
        if (dir != null && dir.isDirectory()) {
            return dir;
        }
        return parent.createDirectory(name);
    }

    public static DocumentFile findFile(DocumentFile dir, String name) {
        // DocumentFile.findFile lists all the children and compares their names, so each call
        // costs a full listing of dir.
        return dir.findFile(name);
    }
}
