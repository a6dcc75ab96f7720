/*
 * Runs one handwriting recognition off the main thread. It passes the stroke string and the
 * expected character to the OCR singleton, stores the result on the dialog and reports through the
 * dialog handler.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;

public class RecognitionThread extends Thread {
    public final InputMessageHandler handler;
    public final StringBuilder strings;
    public final String character;

    public RecognitionThread(InputMessageHandler handler, StringBuilder strings, String character) {
        this.handler = handler;
        this.strings = strings;
        this.character = character;
    }

    @Override
    public void run() {
        CommentDialog.setResultString(handler.signView, BJCAAnySignOCRObj.getSingleton().recognition(strings, character));
        // A result of "0" sends code 1, and any other result sends code 3.
        if (CommentDialog.getResultString(handler.signView).equals("0")) {
            handler.signView.dialogHandler.sendEmptyMessage(1);
        } else {
            handler.signView.dialogHandler.sendEmptyMessage(3);
        }
    }

}
