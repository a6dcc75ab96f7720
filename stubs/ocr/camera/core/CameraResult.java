// Stand-in for the OCR camera module's result (ocr.camera.core.CameraResult), returned by the camera screen under
// "info". The camera stand-in takes no photos, so it makes none.
package ocr.camera.core;

import java.io.Serializable;

public class CameraResult implements Serializable {
}
