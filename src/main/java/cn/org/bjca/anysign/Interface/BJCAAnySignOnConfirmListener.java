package cn.org.bjca.anysign.Interface;

/**
 * Events of a signature input: confirm, cancel, dismiss and the captured evidence.
 */
public interface BJCAAnySignOnConfirmListener {
    void onConfirm();

    void onCancel();

    void onDismiss();

    void onCameraConfirm(byte[] data);

    void onVideoConfirm(String path);
}
