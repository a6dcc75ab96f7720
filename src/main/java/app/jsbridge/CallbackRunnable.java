/*
 * Holds a bridge host and a callback so that WebJsBridge.startSpeechRecognitionOn can be posted as
 * a Runnable and later run with exactly those two values.
 */
package app.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 调用 startSpeechRecognitionOn 的 Runnable
 */
public class CallbackRunnable implements Runnable {
    public final WebJsBridge host;
    public final CallBackFunction callback;

    public CallbackRunnable(WebJsBridge host, CallBackFunction callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        WebJsBridge.startSpeechRecognitionOn(host, callback);
    }
}
