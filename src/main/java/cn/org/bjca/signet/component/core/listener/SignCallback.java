package cn.org.bjca.signet.component.core.listener;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;

import java.util.List;

/**
 * Outcome of a sign flow: the signed items, the signer's certificate and the PIN that may be
 * handed back (null when it must not).
 */
public interface SignCallback {

    void onSuccess(List<SignDataInfos> signDataInfos, String cert, String pin);

    void onFailure(String errCode, String errMsg);
}
