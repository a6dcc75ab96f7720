// Stand-in for the downloader's Extra (com.download.library.Extra): the settings of one download request.
package com.download.library;

import java.io.File;

public class Extra {
    String url;
    File target;
    boolean quickProgress;
    boolean enableIndicator;
    boolean autoOpen;
    int retry;
    long blockMaxTime = 600_000L;
}
