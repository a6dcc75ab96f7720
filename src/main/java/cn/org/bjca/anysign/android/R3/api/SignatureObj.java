package cn.org.bjca.anysign.android.R3.api;

import com.google.gson.annotations.Expose;

/**
 * An input of the R3 API: a signature with its title (the span between the offsets stands out),
 * or a mass input with its commitment, which the signing API takes as a comment. The signer is
 * empty until one is set.
 */
public class SignatureObj extends cn.org.bjca.anysign.android.api.core.SignatureObj {
    public String commitment;
    public MassInputType mass_dlg_type = MassInputType.Normal;
    /** The track of the signature goes to the listener's onSignTrack. */
    public boolean enableSignatureRecording;
    @Expose
    public boolean IsTSS;
    public int doodleAreaWidth, doodleAreaHeight;

    public SignatureObj(int cid, SignRule signRule, String title, int titleSpanFromOffset, int titleSpanToOffset) {
        super(cid, signRule.rule, new Signer(null, null));
        this.title = title;
        this.titleSpanFromOffset = titleSpanFromOffset;
        this.titleSpanToOffset = titleSpanToOffset;
    }

    public SignatureObj(int cid, SignRule signRule, String commitment) {
        super(cid, signRule.rule, new Signer(null, null));
        this.commitment = commitment;
    }
}
