/*
 * Returns the MD5 of a package's first signing certificate as lower-case hex, read through the
 * PackageManager.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名工具
 */
public class SignatureUtils {

    /**
     * The MD5 of the package's first signing certificate as lower-case hex; "" when it cannot be read.
     */
    public static String getSignatureMd5(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // A package with no signatures gives "".
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff mask keeps a negative byte to two digits. For example, -1 becomes
                // "ff", so a 16-byte digest makes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as an unknown package name, is printed and gives "".
            e.printStackTrace();
            return "";
        }
    }
}
