// Stand-in for the card-scan module's CardRecognizer (ocr.card.scan.CardRecognizer): recognises a card in a camera
// frame, the whole frame or only within the found margins.
package ocr.card.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.evrozo.android.cameraview.CameraOverlay;
import com.evrozo.android.cameraview.RecognizeResult;
import com.idcard.TRECAPI;

public interface CardRecognizer {
    RecognizeResult recognize(Bitmap bitmap, Rect rect, CameraOverlay overlay, Context context, TRECAPI engine, CameraController controller);

    RecognizeResult recognizeWithMargin(Bitmap bitmap, Rect rect, CameraOverlay overlay, Context context, TRECAPI engine, CameraController controller);
}
