// Stand-in for JiGuang's JCollectionAuth (cn.jiguang.api.utils.JCollectionAuth): whether the push SDK may collect
// device data, kept in the SharedPreferences "cn.jpush.android" (key "auth"). The push stand-in collects none.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
        context.getApplicationContext().getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE)
                .edit().putBoolean("auth", auth).apply();
    }
}
