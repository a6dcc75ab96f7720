// Stand-in for JPush's JCommonService (cn.jpush.android.service.JCommonService): the service an app declares
// for the push connection. This stand-in keeps no connection, so it binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
