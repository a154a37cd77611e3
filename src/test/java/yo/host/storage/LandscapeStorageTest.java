/*
 * Checks how landscape storage takes its folder from a documents tree URI and how
 * MoveLandscapesTask moves landscape files into it. Before each test a FileDocumentsProvider is
 * registered and its "root" folder made, so the tree URI built in pickStorageFolder points to real
 * files under documents. initializeWithUri is expected to make YoWindow/my and YoWindow/imported
 * there. The move test then seeds files in the app's own paths, queues some of them as file URIs
 * in the "landscapeMoveQueue" preference, runs the task and checks both the files that result and
 * the rewritten queue.
 */
package yo.host.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import base.core.Platform;

import system.documents.FileDocumentsProvider;
import yo.host.Host;
import yo.host.settings.AppPrefs;
import yo.host.ui.landscape.LandscapeStorage;
import yo.skyeraser.core.PathsBuilder;

@RunWith(RobolectricTestRunner.class)
public class LandscapeStorageTest {
    private LandscapeStorage storage = Host.getInstance().getLandscapeManager().getLandscapeStorage();
    private File documents;

    @Before
    public void registerDocumentsProvider() {
        this.documents = Robolectric.setupContentProvider(FileDocumentsProvider.class, FileDocumentsProvider.AUTHORITY).getFolder();
        new File(this.documents, FileDocumentsProvider.ROOT).mkdirs();
    }

    private void pickStorageFolder() {
        this.storage.initializeWithUri(DocumentsContract.buildTreeDocumentUri(FileDocumentsProvider.AUTHORITY, FileDocumentsProvider.ROOT));
    }

    @Test
    public void treeUriMakesTheAppFoldersAndStorageAvailable() {
        assertFalse(this.storage.isAvailable());
        pickStorageFolder();
        assertTrue(new File(this.documents, "root/YoWindow/my").isDirectory());
        assertTrue(new File(this.documents, "root/YoWindow/imported").isDirectory());
        assertEquals("imported", this.storage.getDir("imported").getName());
        assertTrue(this.storage.isAvailable());
        // getDir accepts only the two folder names made here; any other name throws.
        assertThrows(IllegalArgumentException.class, () -> this.storage.getDir("other"));
    }

    @Test
    public void treeThatCannotBeOpenedLeavesNothingStored() {
        // No provider is registered for this authority, so the tree cannot be opened; no
        // storageYoWindowFolder preference is expected to be kept, and getDir gives null.
        this.storage.initializeWithUri(DocumentsContract.buildTreeDocumentUri("unknown.documents", "root"));
        assertNull(AppPrefs.getUri("storageYoWindowFolder"));
        assertNull(this.storage.getDir("my"));
        assertFalse(this.storage.isAvailable());
    }

    private static File write(String dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    private static String uri(File file) {
        return "file://" + file.getAbsolutePath();
    }

    @Test
    public void landscapesAreMovedIntoTheStorageFolder() throws Exception {
        shadowOf(Host.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickStorageFolder();
        PathsBuilder paths = new PathsBuilder(Host.getInstance());
        // The asserts below expect files from path 1 to land in YoWindow/my and files from path 4
        // in YoWindow/imported; notes.txt is not a .yla file and must stay where it is.
        File a = write(paths.getPath(1), "a.yla");
        File b = write(paths.getPath(1), "b.yla");
        File other = write(paths.getPath(1), "notes.txt");
        File c = write(paths.getPath(4), "c.yla");
        File d = write(paths.getPath(4), "d.yla");
        // A file already named b.yla in the target folder makes the moved b.yla take another name.
        File clash = write(new File(this.documents, "root/YoWindow/my").getPath(), "b.yla");
        // New content tells this file apart from the moved b.yla, which still holds the bytes of
        // its name.
        Files.write(clash.toPath(), new byte[]{1});
        // Only a, b and notes.txt are queued; c and d are not in the queue, yet they are expected
        // to be moved too.
        String queue = new JSONArray().put(uri(a)).put(uri(b)).put(uri(other)).toString();
        Platform.getInstance().getPreferences().edit().putString("landscapeMoveQueue", queue).commit();
        assertTrue(MoveLandscapesTask.needsMigration(Host.getInstance()));

        // The task works off the test thread, so the loop waits up to 500 rounds of 10 ms, about
        // five seconds, running the main looper each round, until the stored queue differs from
        // the seeded one.
        new MoveLandscapesTask().start();
        String rewritten = queue;
        for (int i = 0; i < 500 && rewritten.equals(queue); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            rewritten = Platform.getInstance().getPreferences().getString("landscapeMoveQueue", null);
        }

        File my = new File(this.documents, "root/YoWindow/my");
        assertArrayEquals("a.yla".getBytes(), Files.readAllBytes(new File(my, "a.yla").toPath()));
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(clash.toPath()));
        assertEquals(3, my.list().length);
        assertEquals(2, new File(this.documents, "root/YoWindow/imported").list().length);
        assertArrayEquals("d.yla".getBytes(), Files.readAllBytes(new File(this.documents, "root/YoWindow/imported/d.yla").toPath()));
        assertFalse(a.exists() || b.exists() || c.exists() || d.exists());
        assertTrue(other.exists());
        assertFalse(MoveLandscapesTask.needsMigration(Host.getInstance()));

        // The rewritten queue keeps its order: each moved entry becomes a document URI under the
        // tree, with the document id root/YoWindow/my/ encoded in the path, and the entry that was
        // not moved keeps its file URI.
        JSONArray uris = new JSONArray(rewritten);
        String docs = "content://" + FileDocumentsProvider.AUTHORITY + "/tree/root/document/root%2FYoWindow%2Fmy%2F";
        assertEquals(docs + "a.yla", uris.getString(0));
        // The name after the encoded folder id is decoded and must differ from b.yla, while the
        // file under that name holds the bytes of the moved b.yla.
        String renamed = Uri.decode(uris.getString(1).substring(docs.length()));
        assertNotEquals("b.yla", renamed);
        assertArrayEquals("b.yla".getBytes(), Files.readAllBytes(new File(my, renamed).toPath()));
        assertEquals(uri(other), uris.getString(2));
    }
}
