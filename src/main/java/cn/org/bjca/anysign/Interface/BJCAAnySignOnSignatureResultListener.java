package cn.org.bjca.anysign.Interface;

import cn.org.bjca.anysign.core.domain.BJCAAnySignSignResult;

/**
 * Receives the outcome of the signature screen.
 */
public interface BJCAAnySignOnSignatureResultListener {
    void onSignResult(BJCAAnySignSignResult signResult);

    void onCancel();

    void onDismiss();
}
