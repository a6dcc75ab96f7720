// Stand-in for the OCR camera module's controller under its config package (ocr.camera.config.CameraController):
// the same controller as ocr.camera.core.CameraController.
package ocr.camera.config;

import com.idcard.TRECAPI;
import com.idcard.TengineID;

public class CameraController extends ocr.camera.core.CameraController {
    public CameraController(TRECAPI engine, TengineID tengineId) {
        super(engine, tengineId);
    }
}
