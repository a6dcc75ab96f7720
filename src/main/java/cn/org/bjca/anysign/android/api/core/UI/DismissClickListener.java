/*
 * General click listener that closes whichever dialog it was given, whatever view it is attached
 * to.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }
}
