package cn.org.bjca.anysign.android.api.Interface;

/**
 * Events of a comment input: confirm, cancel, dismiss and a captured picture.
 */
public interface OnConfirmListener {
    void onConfirm();

    void onCancel();

    void onDismiss();

    void onCameraConfirm(int type, byte[] buffer);
}
