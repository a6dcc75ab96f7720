package cn.org.bjca.anysign.android.api.core;

import android.util.Base64;

import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealCertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Script;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.core.SignatureData;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * One signature of a seal signing: the settings of its input, the written image, its track
 * (Script, with the hash evidence of the track under Points.CertOID) and the data items recorded
 * for it (the sign image at 200 + index, comment images at 300 + index).
 */
public class SealSignObj extends SignatureData {
    public float single_width = 600;
    public float single_height = 150;
    public int lineMax = 1;
    @Expose
    public String SignImage;
    @Expose
    public Script Script;
    @Expose
    public Points Points = new Points();
    @Expose
    public ArrayList<DataObj> DataArray = new ArrayList<>();

    /** The track's part of the request: its certificate data with the evidence of the track. */
    public static class Points {
        @Expose
        public SealCertOID CertOID = new SealCertOID();
    }

    /**
     * Keeps the written image as Base64 PNG (SignImage) and drops the bitmap.
     */
    public void processSignature() {
        encodeImage();
        SignImage = Image;
    }

    public void prepareSignature() {
        processSignature();
    }

    /** The PNG bytes of the processed image, or null before it is processed. */
    public byte[] getSignatureBytes() {
        return Image == null ? null : Base64.decode(Image, Base64.NO_WRAP);
    }

    public byte[] getSignatureData() {
        return getSignatureBytes();
    }

    /** Records a data item (Base64) of the owner under id. */
    public void addData(SealSignObj owner, int id, String data, DataType dataType, String name) {
        DataObj item = item(owner, id, dataType, name);
        item.Data = data;
        owner.DataArray.add(item);
    }

    /** Records only the hash of a data item (Base64) of the owner under id. */
    public void addHashEvidence(SealSignObj owner, int id, String data, DataType dataType, String name) {
        DataObj item = item(owner, id, dataType, name);
        item.DataHash = SealCertOID.hash(data);
        owner.DataArray.add(item);
    }

    private static DataObj item(SealSignObj owner, int id, DataType dataType, String name) {
        DataObj item = new DataObj();
        item.Cid = id;
        item.Format = Signature.mimeType(dataType);
        item.Name = name;
        return item;
    }
}
