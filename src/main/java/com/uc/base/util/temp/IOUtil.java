/*
 * Stream helpers: readBytes drains what is left of a stream into a byte array and leaves closing
 * to the caller, and closeQuietly closes any Closeable, skipping null and swallowing the
 * IOException, so it can sit in a finally block as BitmapLoader uses it.
 */
package com.uc.base.util.temp;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtil {
    /**
     * Everything left in the stream; null for no stream. The stream stays open.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until read gives -1, and writes only the n bytes each read filled,
        // since a read may return fewer than the buffer holds.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }
}
