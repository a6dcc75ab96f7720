// Stand-in for the card-scan module's controller (ocr.card.scan.CameraController): the same controller as
// ocr.camera.core.CameraController.
package ocr.card.scan;

import com.idcard.TRECAPI;
import com.idcard.TengineID;

public class CameraController extends ocr.camera.core.CameraController {
    public CameraController(TRECAPI engine, TengineID tengineId) {
        super(engine, tengineId);
    }
}
