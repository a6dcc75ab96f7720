package cn.org.bjca.anysign.core.UI.Interface;

/**
 * Called when the content of the handwriting edit text changes.
 */
public interface MyTextChangeListener {
    void onMyTextChange();
}
