/*
 * Receives results from the double-view signing component and passes them on to the dialog's
 * confirm listener. On confirm, it merges the list of scaled bitmaps and points into one image and
 * stores it on the dialog before notifying. The image is sized by the comment object's single cell
 * width and height, line max and pen colour. Cancel is only forwarded.
 */
package cn.org.bjca.anysign.android.api.core;

import static cn.org.bjca.anysign.android.api.core.CommentDialog.*;

import cn.org.bjca.anysign.core.UI.Interface.BJCAAnySignDoubleViewListener;
import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;
import cn.org.bjca.anysign.core.utils.BJCAAnysignUtils;

import java.util.ArrayList;

public class DoubleViewCallback implements BJCAAnySignDoubleViewListener {
    public final CommentDialog signView;

    public DoubleViewCallback(CommentDialog signView) {
        this.signView = signView;
    }

    /**
     * Deletion needs no action in this callback.
     */
    @Override
    public void onDelete() {
    }

    @Override
    public void onConfirm(ArrayList<ScaleBitmapAndPoints> mlist) {
        BJCAAnysignUtils utils = new BJCAAnysignUtils(getContext(signView));
        // The float cell sizes are truncated to int, so 120.7 becomes 120.
        CommentDialog.setDoubleBitmap(signView, utils.finalBitmap(mlist,
                (int) signView.commentObj.single_width,
                (int) signView.commentObj.single_height,
                signView.commentObj.lineMax,
                signView.commentObj.penColor));

        if (getConfirmListener(signView) != null) {
            getConfirmListener(signView).onConfirm();
        }
    }

    @Override
    public void onCancel() {
        if (getConfirmListener(signView) != null) {
            getConfirmListener(signView).onCancel();
        }
    }
}
