// Stand-in for iFlytek's RecognizerDialog (com.iflytek.cloud.ui.RecognizerDialog): dictation with the SDK's dialog.
// Like the SpeechRecognizer stand-in, a session hands on one last result that recognised no words.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {
    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the iFlytek class, which opens its own listening window, this puts up no dialog and
     * only forwards the recognizer's result or error.
     */
    public void show() {
        final RecognizerDialogListener l = listener;
        if (l == null) return;
        if (recognizer == null) {
            l.onError(new SpeechError(21001, "SpeechUtility.createUtility was not called"));
            return;
        }
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                l.onResult(results, isLast);
            }

            @Override
            public void onError(SpeechError error) {
                l.onError(error);
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, android.os.Bundle obj) {
            }
        });
    }
}
