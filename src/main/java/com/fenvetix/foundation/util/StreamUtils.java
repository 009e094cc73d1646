/*
 * Copies one stream into another through an 8 KB buffer, and closes streams while swallowing close
 * errors. copy leaves both streams open, so callers pair it with closeQuietly.
 */
package com.fenvetix.foundation.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copying and closing streams.
 */
public class StreamUtils {

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        // read returns -1 only at end of stream, and a chunk may be short: 20,000 bytes may come
        // as 8192, 8192 and 3616, giving a total of 20000.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
