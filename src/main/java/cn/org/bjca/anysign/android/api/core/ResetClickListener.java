/*
 * Clears the strokes on the owning dialog's sign view on click; if the sign view is null, the
 * click does nothing.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final CommentDialog owner;

    public ResetClickListener(CommentDialog dlg) {
        owner = dlg;
    }

    @Override
    public void onClick(View v) {
        if (CommentDialog.getSignView(owner) != null)
            CommentDialog.getSignView(owner).clearDrawing();
    }
}
