package cn.org.bjca.anysign.core;

import android.content.Context;
import android.os.Build;

import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.CertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Device;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.P10Data;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.PlainData;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.Script;
import cn.org.bjca.anysign.android.api.core.utils.AndroidUtils;
import cn.org.bjca.anysign.android.api.core.utils.PointsEncoder;

/**
 * Text and track helpers of the handwriting input.
 */
public class BJCAAnySignGenUtil {
    /**
     * The characters of text that can be handwritten (letters and digits); punctuation and spaces
     * are dropped, so a text of punctuation alone gives "".
     */
    public static String format(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                builder.append(text.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * The signer and the encoded track of a signature, written into points (created when null):
     * who signed with which identity check, and the script (points, their count, the RGB pen
     * colour, the board size and the device).
     */
    public static PlainData setEncodedTrackInfo(Context context, Signer signer, PlainData points, int penColor,
                                                 String tracks, int trackCount, int drawWidth, int drawHeight,
                                                 String identityType, String transId) {
        PlainData data = points == null ? new PlainData() : points;
        data.P10Data = new P10Data();
        if (signer != null) {
            data.P10Data.UName = signer.UName;
            data.P10Data.IDType = signer.IDType;
            data.P10Data.IDNumber = signer.IDNumber;
        }
        data.P10Data.IdentityType = identityType;
        data.P10Data.TransId = transId;
        Script script = new Script();
        script.Color = Integer.toString(penColor & 0xffffff);
        script.Data = PointsEncoder.encode(tracks == null ? "" : tracks);
        script.Count = String.valueOf(trackCount);
        script.RefWidth = drawWidth;
        script.RefHeight = drawHeight;
        script.Device = new Device();
        script.Device.Width = drawWidth;
        script.Device.Height = drawHeight;
        script.Device.DeviceID = AndroidUtils.getDeviceId(context);
        script.Device.DeviceName = "ANDROID_" + Build.MODEL;
        data.CertOID = new CertOID();
        data.CertOID.Script = script;
        return data;
    }
}
