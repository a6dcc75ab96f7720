/*
 * Handles the consent dialog's agree button. It closes the dialog, then starts signing with the
 * index and id stored on it: through IdentitySignLauncher when identity is requested, and through
 * AndroidUtils.startSignatureActivity otherwise.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.view.View;

import cn.org.bjca.anysign.android.api.core.utils.AndroidUtils;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentitySignLauncher;

public class DialogAgreeListener implements View.OnClickListener
{
    public final AnySignRemindDialog dialog;
    public final Context context;

    public DialogAgreeListener(AnySignRemindDialog dialog, Context context)
    {
        this.dialog = dialog;
        this.context = context;
    }

    @Override public void onClick(View v)  {
        // The dialog is dismissed before either launch path runs, so the next screen never starts
        // with the consent dialog still open.
        this.dialog.dismiss();
        if (AnySignRemindDialog.getUseIdentity(this.dialog)) {
            IdentitySignLauncher launcher = new IdentitySignLauncher(this.context, AnySignRemindDialog.getUserName(this.dialog), AnySignRemindDialog.getSerialNumber(this.dialog), AnySignRemindDialog.getSignIndex(this.dialog), AnySignRemindDialog.getSignId(this.dialog));
            launcher.launch();
        } else {
            AndroidUtils.startSignatureActivity(this.context, AnySignRemindDialog.getSignIndex(this.dialog), AnySignRemindDialog.getSignId(this.dialog));
        }
    }
}
