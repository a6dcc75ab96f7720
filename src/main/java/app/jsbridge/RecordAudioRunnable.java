/*
 * Runnable that holds a WebJsBridge, an action and a callback, and hands all three to
 * recordAudioOn when run. RecordAudioResponseRunnable differs only in the flag it passes.
 */
package app.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 以 flag true 调用 recordAudioOn 的 Runnable
 */
public class RecordAudioRunnable implements Runnable {
    public final WebJsBridge host;
    public final String action;
    public final CallBackFunction callback;

    public RecordAudioRunnable(WebJsBridge host, String action, CallBackFunction callback) {
        this.host = host;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This runnable always passes true as the flag, with the stored action and callback.
        WebJsBridge.recordAudioOn(host, true, action, callback);
    }
}
