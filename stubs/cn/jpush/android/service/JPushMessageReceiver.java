// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service.JPushMessageReceiver). The push service
// can't be had here: what reaches the app's receiver is a broadcast to this app (its <receiver> lists the
// actions), sent by the stand-in JPushInterface (registration, connection, alias results) or by whoever plays the
// push server (a test). Actions, all "cn.jpush.android.intent." + : REGISTRATION (extra
// cn.jpush.android.REGISTRATION_ID), CONNECTION (boolean cn.jpush.android.CONNECTION_CHANGE), MESSAGE_RECEIVED
// (cn.jpush.android.MESSAGE, .TITLE, .EXTRA, .MSG_ID), NOTIFICATION_RECEIVED / NOTIFICATION_OPENED /
// NOTIFICATION_DISMISSED (cn.jpush.android.NOTIFICATION_CONTENT_TITLE, .ALERT, .EXTRA, .MSG_ID, int
// .NOTIFICATION_ID), NOTIFICATION_CLICK_ACTION (the intent itself), ALIAS_RESULT (cn.jpush.android.ALIAS, int
// .SEQUENCE, int .ERROR_CODE).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String A = "cn.jpush.android.intent.";
    private static final String E = "cn.jpush.android.";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || !action.startsWith(A)) return;
        switch (action.substring(A.length())) {
            case "REGISTRATION":
                onRegister(context, intent.getStringExtra(E + "REGISTRATION_ID"));
                break;
            case "CONNECTION":
                onConnected(context, intent.getBooleanExtra(E + "CONNECTION_CHANGE", false));
                break;
            case "MESSAGE_RECEIVED":
                CustomMessage m = new CustomMessage();
                m.messageId = intent.getStringExtra(E + "MSG_ID");
                m.title = intent.getStringExtra(E + "TITLE");
                m.message = intent.getStringExtra(E + "MESSAGE");
                m.extra = intent.getStringExtra(E + "EXTRA");
                onMessage(context, m);
                break;
            case "NOTIFICATION_RECEIVED":
                onNotifyMessageArrived(context, notification(intent));
                break;
            case "NOTIFICATION_OPENED":
                onNotifyMessageOpened(context, notification(intent));
                break;
            case "NOTIFICATION_DISMISSED":
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case "NOTIFICATION_CLICK_ACTION":
                onMultiActionClicked(context, intent);
                break;
            case "ALIAS_RESULT":
                onAliasOperatorResult(context, new JPushMessage(intent.getStringExtra(E + "ALIAS"),
                        intent.getIntExtra(E + "SEQUENCE", 0), intent.getIntExtra(E + "ERROR_CODE", 0)));
                break;
            default:
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage n = new NotificationMessage();
        n.msgId = intent.getStringExtra(E + "MSG_ID");
        n.notificationId = intent.getIntExtra(E + "NOTIFICATION_ID", 0);
        n.notificationTitle = intent.getStringExtra(E + "NOTIFICATION_CONTENT_TITLE");
        n.notificationContent = intent.getStringExtra(E + "ALERT");
        n.notificationExtras = intent.getStringExtra(E + "EXTRA");
        return n;
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    /**
     * No action in this stub's onReceive reaches this method, the tag and mobile-number results or
     * onNotificationSettingsCheck, so they run only when called directly; in the JPush SDK the
     * service calls them back after those operations.
     */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
