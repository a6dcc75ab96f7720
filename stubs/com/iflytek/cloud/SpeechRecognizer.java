// Stand-in for iFlytek's SpeechRecognizer (com.iflytek.cloud.SpeechRecognizer). The cloud dictation service can't be
// had here: a session begins and ends at once and hands on one last result that recognised no words
// ({"sn":1,"ls":true,"bg":0,"ed":0,"ws":[]}). Parameters are kept as set. Without SpeechUtility.createUtility
// first, no recognizer is made (null), as the SDK does.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static final String EMPTY_RESULT = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}";
    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private SpeechRecognizer(InitListener listener) {
        if (listener != null) main.post(() -> listener.onInit(0));
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return SpeechUtility.getUtility() == null ? null : new SpeechRecognizer(listener);
    }

    /** A null value removes the parameter; "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) params.clear();
        else if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startListening(RecognizerListener listener) {
        main.post(() -> {
            listener.onBeginOfSpeech();
            listener.onEndOfSpeech();
            listener.onResult(new RecognizerResult(EMPTY_RESULT), true);
        });
        return 0;
    }

    /** Drops the answers of a session that has not ended. */
    public void cancel() {
        main.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
