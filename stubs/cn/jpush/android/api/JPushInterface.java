// Stand-in for JPush's JPushInterface (cn.jpush.android.api.JPushInterface). No push service can be had here:
// init registers this install (an id made once and kept) and reports it and the connection to the app's
// receiver; the alias that is set or deleted is kept in the SharedPreferences "cn.jpush.android" (key "alias")
// and its result reported to the receiver; the badge number is kept there too (key "badge"). This stand-in shows
// no notifications of its own, so clearing them has nothing to clear. See JPushMessageReceiver for the broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JPushInterface {
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    private static boolean debug;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE);
    }

    private static void send(Context context, Intent intent) {
        if (debug) Log.d("JPush", "deliver " + intent.getAction());
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("registration_id", id).apply();
        }
        send(context, new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", id));
        send(context, new Intent("cn.jpush.android.intent.CONNECTION").putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
    }

    /** This stand-in never stops push, so there is nothing to resume. */
    public static void resumePush(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        aliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        aliasResult(context, sequence, null);
    }

    private static void aliasResult(Context context, int sequence, String alias) {
        send(context, new Intent("cn.jpush.android.intent.ALIAS_RESULT").putExtra("cn.jpush.android.ALIAS", alias)
                .putExtra("cn.jpush.android.SEQUENCE", sequence).putExtra("cn.jpush.android.ERROR_CODE", 0));
    }

    public static void setBadgeNumber(Context context, int number) {
        prefs(context).edit().putInt("badge", number).apply();
    }

    public static void clearAllNotifications(Context context) {
    }

    public static void clearLocalNotifications(Context context) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
