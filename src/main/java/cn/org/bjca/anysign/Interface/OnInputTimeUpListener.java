package cn.org.bjca.anysign.Interface;

/**
 * Called when the pause after the last stroke has run out.
 */
public interface OnInputTimeUpListener {
    void onInputTimeUp();
}
