/*
 * Cancel handler of a ConfirmDialog tied to a SignPage. It closes the dialog and then starts
 * signing with the context, index and id stored on SignPage: through IdentitySignLauncher when
 * identity is used, and through AndroidUtils.startSignatureActivity otherwise. The branch matches
 * DialogAgreeListener, but it reads its data from SignPage instead of from the consent dialog.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import cn.org.bjca.anysign.android.api.core.utils.AndroidUtils;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentitySignLauncher;

public class SignCancelCallback implements ConfirmDialog.CancelListener {
    public final SignPage signPage;
    public final ConfirmDialog dialog;

    public SignCancelCallback(SignPage signPage, ConfirmDialog dialog) {
        this.signPage = signPage;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
        if (SignPage.getUseIdentity(this.signPage)) {
            IdentitySignLauncher launcher = new IdentitySignLauncher(SignPage.getSignContext(this.signPage), SignPage.getUserName(this.signPage), SignPage.getSerialNumber(this.signPage), SignPage.getSignIndex(this.signPage), SignPage.getSignId(this.signPage));
            launcher.launch();
        } else {
            AndroidUtils.startSignatureActivity(SignPage.getSignContext(this.signPage), SignPage.getSignIndex(this.signPage), SignPage.getSignId(this.signPage));
        }

    }
}
