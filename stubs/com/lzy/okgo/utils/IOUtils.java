// Stand-in for OkGo 3's IOUtils (com.lzy.okgo.utils.IOUtils): closing a stream without throwing.
package com.lzy.okgo.utils;

import java.io.Closeable;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
