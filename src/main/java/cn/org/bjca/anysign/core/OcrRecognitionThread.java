/*
 * Background thread that sends the collected stroke data and the expected text to the OCR
 * singleton. It stores the returned string on the handler's API, then posts message 1 to
 * recognizeHandler when that string is "0" and message 3 otherwise.
 */
package cn.org.bjca.anysign.core;

public final class OcrRecognitionThread extends Thread {
    public StringBuilder builder;
    public SignatureMessageHandler handler;
    public String text;

    public OcrRecognitionThread(SignatureMessageHandler handler, StringBuilder builder,
                         String text) {
        super();
        this.handler = handler;
        this.builder = builder;
        this.text = text;
    }

    @Override
    public final void run() {

        BJCAAnySignAbsSingleInputApi.setRecognitionResult(handler.api, BJCAAnySignOCRObj
                .getSingleton().recognition(builder, text));
        // "0" is the only result treated as a match. Any other string, including "-1", goes out as
        // message 3.
        if (BJCAAnySignAbsSingleInputApi.getRecognitionResult(handler.api).equals("0")) {
            handler.api.recognizeHandler.sendEmptyMessage(1);
        } else {
            handler.api.recognizeHandler.sendEmptyMessage(3);
        }
    }

}
