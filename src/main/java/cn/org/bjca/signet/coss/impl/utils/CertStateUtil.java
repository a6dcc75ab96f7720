package cn.org.bjca.signet.coss.impl.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Certificate states still to be handled by certProcessCenter, kept per user under
 * "certStateList_" + msspId as a comma-separated list; the latest one is reported.
 */
public class CertStateUtil {

    public static void saveCertState(Context context, String msspId, String state) {
        String list = PrefUtil.getString(context, "certStateList_" + msspId, "");
        for (String s : list.split(","))
            if (s.equals(state))
                return;
        PrefUtil.put(context, "certStateList_" + msspId, TextUtils.isEmpty(list) ? state : list + "," + state);
    }

    public static void setCertState(Context context, String msspId, String state) {
        saveCertState(context, msspId, state);
    }

    /**
     * The latest pending state, or null when none is pending.
     */
    public static String getCertState(Context context, String msspId) {
        String list = PrefUtil.getString(context, "certStateList_" + msspId, "");
        return TextUtils.isEmpty(list) ? null : list.substring(list.lastIndexOf(',') + 1);
    }

    public static void clearCertState(Context context, String msspId) {
        PrefUtil.remove(context, "certStateList_" + msspId);
    }

    /**
     * Lower-case hex of the bytes.
     */
    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
