package cn.org.bjca.anysign.android.R3.api;

/**
 * The signer of the R3 API: the signing API's signer.
 */
public class Signer extends cn.org.bjca.anysign.android.api.core.Signer {
    public Signer(String UName, String IDNumber) {
        super(UName, IDNumber);
    }
}
