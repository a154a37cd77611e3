/*
 * Takes and checks persisted access to content URIs picked through the storage access framework,
 * and checks ordinary runtime permissions.
 */
package base.core.platform.storage;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

public class StoragePermissions {
    /**
     * Read and write are always requested together.
     */
    private static final int READ_WRITE = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

    public static void takeUriPermission(Context context, Uri uri) {
        // takePersistableUriPermission throws SecurityException unless the picking intent granted
        // these flags. A persisted grant lasts across restarts.
        context.getContentResolver().takePersistableUriPermission(uri, READ_WRITE);
    }

    /**
     * A permission held on a tree covers the documents inside it.
     */
    public static boolean hasUriPermission(Context context, Uri uri) {
        String target = uri.toString();
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            String held = permission.getUri().toString();
            // A held tree URI T matches T itself and any URI starting with T/document/. Another
            // tree whose text merely begins with T's text does not match, because the separator is
            // required.
            if (target.equals(held) || target.startsWith(held + "/document/")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, so anything other
        // than granted reads as false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
