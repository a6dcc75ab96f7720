// Stand-in for the camera module's RecognizeResult (com.evrozo.android.cameraview.RecognizeResult): a recognised
// frame and what was read from it.
package com.evrozo.android.cameraview;

import android.graphics.Bitmap;

import com.idcard.TFieldID;

import java.util.EnumMap;
import java.util.Map;

public class RecognizeResult {
    private final Info info = new Info();
    private Bitmap bitmap;

    public Info getInfo() {
        return info;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class Info {
        private final Map<TFieldID, String> fields = new EnumMap<>(TFieldID.class);
        private int code;
        private String message;
        private String ocrText;
        private String json;
        private int[] rect;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void putField(TFieldID field, String value) {
            fields.put(field, value);
        }

        public void setOcrText(String ocrText) {
            this.ocrText = ocrText;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public void setRect(int[] rect) {
            this.rect = rect;
        }
    }
}
