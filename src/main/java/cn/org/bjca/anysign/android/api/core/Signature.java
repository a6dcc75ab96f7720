package cn.org.bjca.anysign.android.api.core;

import com.google.gson.annotations.Expose;

import cn.org.bjca.anysign.android.api.core.core.bean.signature.PlainData;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Script;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureObj;

/**
 * One signature or comment of the signing request: its id (Cid), where it goes (SignRule), who
 * signs, the image size, the track (Points) and, once written, the image. The settings of its
 * input come from BJCAAnySignSignatureObj.
 */
public class Signature extends BJCAAnySignSignatureObj {
    @Expose
    public int Cid;
    @Expose
    public SignRule SignRule;
    @Expose
    public Signer Signer;
    @Expose
    public ImageSize ImageSize = new ImageSize(0, 0);
    @Expose
    public PlainData Points;
    @Expose
    public Script Script;
    @Expose
    public String SignImage;
    public int lineMax = 1;
    public int mass_words_in_single_line = 10;
    public boolean nessesary = true;
    public String agentName = "";
    public BJCAIdentityType bjcaIdentityType = BJCAIdentityType.NoIdentity;
    public String customizeIdentityTransId = "";
    public int evidenceCount;

    /**
     * Adds evidence data (Base64) of the given kind to the signature owner, under id eviIndex.
     */
    public void addEvidence(Signature owner, int eviIndex, String data, BioType bioType, DataType dataType) {
        DataObj evidence = new DataObj();
        evidence.Cid = eviIndex;
        evidence.OwnerCid = owner.Cid;
        evidence.Data = data;
        evidence.Name = bioType.name();
        evidence.Format = mimeType(dataType);
        AnySignMemcache.getInstance().getDatas().add(evidence);
    }

    public static String mimeType(DataType dataType) {
        String name = dataType.name().toLowerCase();
        return name.replaceFirst("_", "/").replaceFirst("media/(au|aiff|wave|midi)$", "audio/$1").replace("media/", "video/");
    }

    /**
     * The next free evidence id of this signature.
     */
    public int getEviIndex() {
        return ++evidenceCount;
    }

    /**
     * Keeps the written image as Base64 PNG (SignImage) and drops the bitmap.
     */
    public void complete() {
        encodeImage();
        SignImage = Image;
    }

    public void update() {
        complete();
    }
}
