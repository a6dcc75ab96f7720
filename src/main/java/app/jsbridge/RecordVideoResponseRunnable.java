package app.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 以 flag false 调用 recordVideoOn 的 Runnable
 */
public class RecordVideoResponseRunnable implements Runnable {
    public final WebJsBridge host;
    public final String action;
    public final CallBackFunction callback;

    public RecordVideoResponseRunnable(WebJsBridge host, String action, CallBackFunction callback) {
        this.host = host;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Passes false as the flag; RecordVideoRunnable makes the same call with true, so keep both
        // in step.
        WebJsBridge.recordVideoOn(host, false, action, callback);
    }
}
