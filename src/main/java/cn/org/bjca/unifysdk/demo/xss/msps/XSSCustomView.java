package cn.org.bjca.unifysdk.demo.xss.msps;

import android.content.Context;

import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;

/**
 * The demo's own signature board, handed to the signature screen as the signature object's
 * customSignature in place of the SDK's board.
 */
public class XSSCustomView extends BJCAAnySignAbsSingleInputApi {
    public XSSCustomView(Context context, BJCAAnySignSignatureObj signatureObj) {
        super(context, signatureObj);
        setHasCustomSignature(true);
    }
}
