package cn.org.bjca.anysign.android.api.core.UI.Interface;

/**
 * A writing surface whose cells each hint one character of the commitment.
 */
public interface HintChecker {

    /**
     * True when every hinted character has been written; otherwise the first one left is pointed
     * out to the writer.
     */
    boolean checkPressedHints();
}
