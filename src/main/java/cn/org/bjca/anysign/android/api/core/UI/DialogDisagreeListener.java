/*
 * Handles the consent dialog's disagree button by closing the dialog only; from here no signing
 * screen is started and no result is reported.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.view.View;

public class DialogDisagreeListener implements View.OnClickListener {
    public final AnySignRemindDialog dialog;

    public DialogDisagreeListener(AnySignRemindDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
