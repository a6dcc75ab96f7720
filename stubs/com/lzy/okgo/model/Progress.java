// Stand-in for OkGo 3's download progress (com.lzy.okgo.model.Progress): bytes read so far and the total.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
}
