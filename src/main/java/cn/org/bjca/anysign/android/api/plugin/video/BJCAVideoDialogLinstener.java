package cn.org.bjca.anysign.android.api.plugin.video;

/**
 * Choices of the dialog shown when a video recording has ended: keep it or record again.
 */
public interface BJCAVideoDialogLinstener {
    void onSave();

    void onRerecording();
}
