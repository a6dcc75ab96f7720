// Stand-in for the downloader's Runtime (com.download.library.Runtime): the folder that downloads go to when a
// request names no target.
package com.download.library;

import java.io.File;

public class Runtime {
    private static final Runtime INSTANCE = new Runtime();
    private File downloadDir;

    public static Runtime getInstance() {
        return INSTANCE;
    }

    /** Downloads without a target go to the folder {@code name} under {@code root}. */
    public void setDownloadDir(File root, String name) {
        downloadDir = new File(root, name);
    }

    File getDownloadDir() {
        return downloadDir;
    }
}
