/*
 * Calls the owning dialog's updateEditHint on each text change reported through
 * MyTextChangeListener, so the hint keeps up with the text.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.core.UI.Interface.MyTextChangeListener;

public class TextChangeUpdateListener implements MyTextChangeListener {
    public final CommentDialog owner;

    public TextChangeUpdateListener(CommentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onMyTextChange() {
        CommentDialog.updateEditHint(owner);
    }
}
