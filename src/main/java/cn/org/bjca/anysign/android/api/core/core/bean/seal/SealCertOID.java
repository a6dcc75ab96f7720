package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.DataObj;
import cn.org.bjca.anysign.android.api.core.Signature;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.CertOID;
import cn.org.bjca.anysign.android.api.core.domain.DataType;

import com.google.gson.annotations.Expose;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.util.ArrayList;

/**
 * The track of a seal signature (its Script) with the evidence recorded for it.
 */
public class SealCertOID extends CertOID {
    /** Evidence kept as the SM3 hash of its data, not the data. */
    public static final int SCRIPTHASH = 1;

    @Expose
    public ArrayList<DataObj> Evidence = new ArrayList<>();

    public void addEvidence(int index, String data, DataType dataType, String name, int kind) {
        DataObj item = new DataObj();
        item.Cid = index;
        item.Format = Signature.mimeType(dataType);
        item.Name = name;
        if (kind == SCRIPTHASH)
            item.DataHash = hash(data);
        else
            item.Data = data;
        Evidence.add(item);
    }

    /** The Base64 SM3 hash of Base64 data. */
    public static String hash(String data) {
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        SM3Digest digest = new SM3Digest();
        digest.update(bytes, 0, bytes.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }
}
