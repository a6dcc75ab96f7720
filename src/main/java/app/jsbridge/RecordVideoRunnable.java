package app.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 以 flag true 调用 recordVideoOn 的 Runnable
 */
public class RecordVideoRunnable implements Runnable {
    public final WebJsBridge host;
    public final String action;
    public final CallBackFunction callback;

    public RecordVideoRunnable(WebJsBridge host, String action, CallBackFunction callback) {
        this.host = host;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Passes true as the flag; RecordVideoResponseRunnable makes the same call with false, so
        // keep both in step.
        WebJsBridge.recordVideoOn(host, true, action, callback);
    }
}
