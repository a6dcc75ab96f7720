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

    /**
     * The format that the data type's documentation names.
     */
    public static String mimeType(DataType dataType) {
        switch (dataType) {
            case MEDIA_AU: return "audio/basic";
            case MEDIA_AIFF: return "audio/x-aiff";
            case MEDIA_WAVE: return "audio/x-wave";
            case MEDIA_MIDI: return "audio/midi";
            case MEDIA_MP4: return "video/mp4";
            case MEDIA_M4V: return "video/x-m4v";
            case MEDIA_3G2: case MEDIA_3GP: return "video/3gpp2";
            case MEDIA_3GP2: case MEDIA_3GPP: return "video/3gpp";
            default: return dataType.name().toLowerCase().replace('_', '/'); // image/gif, image/jpeg, image/png
        }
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
