/*
 * Base callback that a caller subclasses to receive a keyboard's result through onKeyResult. Its
 * jump method opens a keyboard of the chosen kind and passes itself to KeyBoardLauncher, so the
 * result can come back to this object. The context must be non-null before jump is called, or
 * nothing is shown; it can be set by the second constructor or by assigning the public field.
 */
package cn.org.bjca.signet.component.keyboard.callback;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.signet.component.keyboard.util.KeyBoardLauncher;
import cn.org.bjca.signet.component.keyboard.util.ActivityUtils;
import cn.org.bjca.signet.component.keyboard.bean.KeyResultBean;
import cn.org.bjca.signet.component.keyboard.enums.BoardType;

import java.io.Serializable;

public abstract class KeyBoardBaseCallBack implements Serializable {

    public Context context;

    public KeyBoardBaseCallBack() {

    }

    public KeyBoardBaseCallBack(Context context) {
        this.context = context;
    }

    public abstract void onKeyResult(KeyResultBean signatureResultBean);

    /**
     * Makes one launcher call per BoardType. Only the NORMAL variants receive keyType, privacyType
     * and both flags, FULL receives just keyType and privacyType, and NUMBER and BLACK receive
     * only the context. A null context or a null type opens nothing, yet the method returns true
     * on every path.
     */
    public final boolean jump(BoardType type, int keyType, int privacyType, boolean whetherTransferFlag, boolean whetherLogFlag) {
        if (context != null) {
            if (type == BoardType.NORMAL) {
                // When the context is an Activity, the check picks the launch variant
                if (context instanceof Activity && ActivityUtils.supportsFragment((Activity) context)) {
                    KeyBoardLauncher.showNormalBoardInFragment(context, keyType, privacyType, whetherTransferFlag, whetherLogFlag, this);
                } else {
                    KeyBoardLauncher.showNormalBoard(context, keyType, privacyType, whetherTransferFlag, whetherLogFlag, this);
                }
            } else if (type == BoardType.NUMBER) {
                KeyBoardLauncher.showNumberBoard(context, this);
            } else if (type == BoardType.FULL) {
                KeyBoardLauncher.showFullBoard(context,keyType,privacyType,this);
            } else if (type == BoardType.BLACK) {
                KeyBoardLauncher.showBlackBoard(context, this);
            }
        }
        return true;
    }
}
