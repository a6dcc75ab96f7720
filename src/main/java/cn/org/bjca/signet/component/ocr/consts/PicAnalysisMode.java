package cn.org.bjca.signet.component.ocr.consts;

/**
 * How the camera gets the card: one taken photo, or scanning the preview.
 */
public enum PicAnalysisMode {
    MODE_TAKE,
    MODE_SCAN
}
