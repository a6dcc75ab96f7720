package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;

/**
 * A signature of the signing request: its id, where it goes and who signs.
 */
public class SignatureObj extends Signature {

    /**
     * For subclasses that set the id, rules and signer themselves (BatchSignatureObj).
     */
    public SignatureObj() {
    }

    public SignatureObj(int cid, SignRule signRule, Signer signer) {
        Cid = cid;
        SignRule = signRule;
        Signer = signer;
    }

    /**
     * The input settings a custom signature board is built from.
     */
    public BJCAAnySignSignatureObj getWriteObj(SignatureObj signatureObj) {
        return signatureObj;
    }
}
