package cn.org.bjca.anysign.android.api.plugin;

import cn.org.bjca.anysign.android.api.plugin.bean.TipsConfig;

/**
 * Settings of a photo taken by the plugin camera.
 */
public class PhotoObj {
    public int widthPx = 1280;
    public int heightPx = 720;
    public int quality = 100;
    public boolean cancelable = true;
    public boolean openFaceDetection = false;
    /**
     * With face detection, a photo without a face is refused.
     */
    public boolean forceRejectWhenNoFaces = false;
    public boolean useFrontCam = false;
    public boolean monoPic = false;
    public TipsConfig tipsConfig;
    /**
     * The preview size asked for (the R3 API's photos); the camera previews at the device's
     * largest supported size.
     */
    public int previewWidthPx, previewHeightPx;
    /**
     * The id and whether it must be taken before upload, for the R3 API's photos.
     */
    public int id;
    public boolean nessesary;

    public PhotoObj() {
    }

    public PhotoObj(int id, boolean nessesary) {
        this.id = id;
        this.nessesary = nessesary;
    }
}
