/*
 * Receives callbacks from the push SDK's receiver base class and reacts to a few of them.
 * Pass-through custom messages are rebroadcast inside the app's own package with the payload under
 * "msg". A tapped notification opens PushTestActivity with its title and content, and registration
 * sends a broadcast. The other callbacks only log or defer to the base implementation. No state is
 * kept between calls, so each callback works from its arguments alone.
 */
package com.fensato.easyworkapp.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.fensato.easyworkapp.ui.PushTestActivity;

/**
 * 推送消息处理
 */
public class PushMessageService extends JPushMessageReceiver {

    /**
     * Log tag shared by every callback in this receiver.
     */
    public static final String TAG = "PushMessageService";

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * 推送服务命令返回
     * @param context           context
     * @param cmdMessage        message
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }

    /**
     * 推送服务消息接收-透传消息
     * @param context           context
     * @param customMessage     message
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] "+ customMessage);
        // The action string is what receivers inside the app must register for to get pass-through
        // payloads.
        Intent intent = new Intent("cn.jpush.android.intent.SERVICE_MESSAGE");
        // Only the message body is forwarded, under the key "msg"; nothing else from the
        // CustomMessage is passed on.
        intent.putExtra("msg",customMessage.message);
        // Restricting the package limits delivery to receivers in this app, so the payload is not
        // broadcast to other installed apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");

        Bundle bundle = intent.getExtras();
        // This extra holds the value attached to the tapped notification button, and that value
        // decides which branch runs below.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Values are compared exactly, and any string other than the three known ones falls
        // through to the last branch, which only logs.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        // The flag reports whether notifications are enabled, and the integer is the source value
        // as passed in by the SDK.
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + b + ",source:" + i);
    }

    /**
     * 推送服务消息接收-通知栏消息推送
     * @param context               context
     * @param notificationMessage   通知数据（消息）
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    /**
     * 推送消息-通知打开消息
     * @param context context
     * @param notificationMessage 通知数据（消息）
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        // Any failure while building or starting the activity is caught and ignored, so it does
        // not propagate out of the callback.
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, PushTestActivity.class);
            Bundle bundle = new Bundle();
            // Title and content go under the SDK's own title and alert keys, which
            // PushTestActivity reads back when it finds no JSON payload.
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notificationMessage.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", notificationMessage.notificationContent);
            i.putExtras(bundle);
            // NEW_TASK is required because a receiver context is not an activity, and CLEAR_TOP
            // brings back an existing PushTestActivity by clearing the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Throwable throwable) {

        }
    }

    /**
     * 推送服务注册回调
     * @param context       context
     * @param s             registerId
     */
    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] "+ s);
        // Unlike onMessage, this broadcast is not limited to the app's package and carries no
        // extras, so the registration id is only logged.
        context.sendBroadcast(new Intent("com.jiguang.demo.register"));
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
