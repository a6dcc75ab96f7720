// Stand-in for the OCR camera module's controller (ocr.camera.core.CameraController): what the camera screen is
// to do (take or scan, which card side, crop, orientation, saving) for an engine and card type. It travels in the
// screen's intent; the engine itself stays in this process.
package ocr.camera.core;

import android.app.Activity;

import com.idcard.TRECAPI;
import com.idcard.TengineID;

import java.io.Serializable;

public class CameraController implements Serializable {
    public enum CameraEvent {TAKE, SCAN}

    public enum CardSideType {NONE, IDCARD_PORTRAIT, IDCARD_EMBLEM}

    public enum ImageType {PORTRAIT, LANDSCAPE}

    private final transient TRECAPI engine;
    private final TengineID tengineId;
    private CameraEvent cameraEvent = CameraEvent.TAKE;
    private CardSideType cardSideType = CardSideType.NONE;
    private ImageType imageType = ImageType.PORTRAIT;
    private boolean autoCrop;
    private boolean saveImage;
    private boolean showGuide;
    private boolean marginDisabled;
    private boolean photoReady;
    private int requestCode;
    private int resultCode = Activity.RESULT_OK;
    private String imageSavePath;

    public CameraController(TRECAPI engine, TengineID tengineId) {
        this.engine = engine;
        this.tengineId = tengineId;
    }

    public TengineID getTengineId() {
        return tengineId;
    }

    public void setCameraEvent(CameraEvent cameraEvent) {
        this.cameraEvent = cameraEvent;
    }

    public void setCardSideType(CardSideType cardSideType) {
        this.cardSideType = cardSideType;
    }

    public CardSideType getCardSideType() {
        return cardSideType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public void setAutoCrop(boolean autoCrop) {
        this.autoCrop = autoCrop;
    }

    public void setSaveImage(boolean saveImage) {
        this.saveImage = saveImage;
    }

    public boolean isSaveImage() {
        return saveImage;
    }

    public String getImageSavePath() {
        return imageSavePath;
    }

    public void setImageSavePath(String imageSavePath) {
        this.imageSavePath = imageSavePath;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public boolean isMarginDisabled() {
        return marginDisabled;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /** The result code the camera screen finishes with. */
    public int getResultCode() {
        return resultCode;
    }

    /** True once the screen holds a taken photo. */
    public boolean isPhotoReady() {
        return photoReady;
    }
}
