/*
 * Receives the confirm, delete and cancel callbacks of the double-view signature UI and turns them
 * into a finished signature on the activity. onConfirm builds the final bitmap and encoded points,
 * updates the signature's size rules, and finds the identity entry for this signature index. It
 * then stores the encoded track info and, if a sign listener is registered, fills the shared
 * SignResult and passes it on. onCancel only forwards the cancel with the index taken from the
 * request code.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentityEntry;
import cn.org.bjca.anysign.core.UI.Interface.BJCAAnySignDoubleViewListener;
import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;
import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;
import cn.org.bjca.anysign.core.utils.BJCAAnysignUtils;

import java.util.ArrayList;

public class SignatureViewListener implements BJCAAnySignDoubleViewListener {
    public final SignatureActivity activity;

    public SignatureViewListener(SignatureActivity signatureActivity) {
        this.activity = signatureActivity;
    }

    @Override
    public void onConfirm(ArrayList<ScaleBitmapAndPoints> arrayList) {
        BJCAAnysignUtils bjcaUtils = new BJCAAnysignUtils(this.activity);
        // The final bitmap is sized by the signature's single width and height and uses its line
        // limit and pen color.
        Bitmap finalBitmap = bjcaUtils.finalBitmap(arrayList, (int) SignatureActivity.getSignature(this.activity).single_width, (int) SignatureActivity.getSignature(this.activity).single_height, SignatureActivity.getSignature(this.activity).lineMax, SignatureActivity.getSignature(this.activity).penColor);
        String points = bjcaUtils.changeCCryptoPoints(bjcaUtils.getFinalPoints());
        // The signature keeps a separate mutable ARGB_8888 copy, while the result passed to the
        // listener gets finalBitmap itself.
        SignatureActivity.getSignature(this.activity).signature = finalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Both conversions use the final bitmap's pixel size, so they must follow its creation.
        SignatureActivity.getSignature(this.activity).SignRule.update(SignatureActivity.getConfigManager(this.activity), finalBitmap.getWidth(), finalBitmap.getHeight());
        SignatureActivity.getSignature(this.activity).ImageSize.convertPixels(SignatureActivity.getConfigManager(this.activity), finalBitmap.getWidth(), finalBitmap.getHeight());
        SignatureActivity.getSignature(this.activity).update();
        String identityType = null;
        String eventID = "";
        String identityResultMsg = "";
        String identityResultMsg2 = "";
        // request codes of 200 and above carry an offset of 200 on the sign index
        int signIndex = SignatureActivity.getRequestCode(this.activity) >= 200 ? SignatureActivity.getRequestCode(this.activity) - 200 : SignatureActivity.getRequestCode(this.activity);
        // If several entries share the index, the last one wins. If none matches, identityType
        // stays null and the other values stay empty strings.
        for (IdentityEntry identityEntry : SignatureActivity.getIdentityProvider().getIdenfityObjs()) {
            if (identityEntry.index == signIndex) {
                if (identityEntry.identityType == BJCAIdentityType.BJCAID2F) {
                    identityType = "bjca-online";
                } else if (identityEntry.identityType == BJCAIdentityType.CustomizeIdentity) {
                    identityType = "custom";
                } else if (identityEntry.identityType == BJCAIdentityType.NoIdentity) {
                    identityType = null;
                }
                eventID = identityEntry.transId;
                identityResultMsg2 = identityEntry.identityResult;
                identityResultMsg = identityEntry.identityResultMsg;
            }
        }
        // The track info records the screen size scaled by doubleViewScale, e.g. a width of 1080
        // at 0.5 becomes 540.
        SignatureActivity.getSignature(this.activity).Points = BJCAAnySignGenUtil.setEncodedTrackInfo(this.activity, SignatureActivity.getSignature(this.activity).Signer, SignatureActivity.getSignature(this.activity).Points, SignatureActivity.getSignature(this.activity).penColor, points, bjcaUtils.getFinalPoints().size(), (int) (((float) SignatureActivity.getConfigManager(this.activity).getScreenWidthPixals()) * SignatureActivity.getSignature(this.activity).doubleViewScale), (int) (((float) SignatureActivity.getConfigManager(this.activity).getScreenHeightPixals()) * SignatureActivity.getSignature(this.activity).doubleViewScale), identityType, eventID);
        if (SignatureActivity.getSignListener(this.activity) != null) {
            SignatureActivity.getSignResult(this.activity).signType = SignatureType.SIGN_TYPE_SIGN;
            // Here 200 is subtracted without the check above, so request code 205 gives signIndex
            // 5.
            SignatureActivity.getSignResult(this.activity).signIndex = SignatureActivity.getRequestCode(this.activity) - 200;
            SignatureActivity.getSignResult(this.activity).signature = finalBitmap;
            SignatureActivity.getSignResult(this.activity).resultCode = 0;
            SignatureActivity.getSignResult(this.activity).transId = eventID;
            SignatureActivity.getSignResult(this.activity).bjcaIdentityResult = identityResultMsg2;
            SignatureActivity.getSignResult(this.activity).bjcaIdentityResultMsg = identityResultMsg;
            SignatureActivity.getSignListener(this.activity).onSignResult(SignatureActivity.getSignResult(this.activity));
        }
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onCancel() {
        // The index reported on cancel is also the request code minus 200.
        if (SignatureActivity.getSignListener(this.activity) != null) {
            SignatureActivity.getSignListener(this.activity).onCancel(SignatureActivity.getRequestCode(this.activity) - 200, SignatureType.SIGN_TYPE_SIGN);
        }
    }
}
