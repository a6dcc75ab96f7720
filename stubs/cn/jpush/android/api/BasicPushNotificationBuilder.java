// Stand-in for JPush's BasicPushNotificationBuilder (cn.jpush.android.api.BasicPushNotificationBuilder): the
// style of the notifications that push shows.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
