/*
 * Copies one stream into another through an 8 KB buffer.
 */
package ui.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {
    /**
     * Copies all of in to out and closes both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // try-with-resources closes output and then input, even when a read or write throws. A
        // close failure after such an error is attached as suppressed.
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
    }
}
