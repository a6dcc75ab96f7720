/*
 * Starts system phone or SMS activities for a number. Each intent gets the new-task flag before
 * being started.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 联系：dialPhone 打开给该号码的短信（联系人页的短信按钮，无需权限），callPhone / dial 直接呼出（调用方已取得 CALL_PHONE 权限）
 */
public class PhoneDialer {

    public static void dialPhone(Context context, String phone) {
        // Opens an SMS composer addressed to the number. It does not place a call.
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    public static void callPhone(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    public static void dial(Context context, String phone) {
        // Same as callPhone: it places the call directly, not through the dialer.
        callPhone(context, phone);
    }

    public static void start(Context context, Intent intent) {
        // The new-task flag lets an application or service context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
