package app.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 以 flag false 调用 recordAudioOn 的 Runnable
 */
public class RecordAudioResponseRunnable implements Runnable {
    public final WebJsBridge host;
    public final String action;
    public final CallBackFunction callback;

    public RecordAudioResponseRunnable(WebJsBridge host, String action, CallBackFunction callback) {
        this.host = host;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Passes false as the flag; RecordAudioRunnable makes the same call with true, so keep both
        // in step.
        WebJsBridge.recordAudioOn(host, false, action, callback);
    }
}
