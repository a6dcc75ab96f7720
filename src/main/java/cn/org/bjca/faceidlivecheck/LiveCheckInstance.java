package cn.org.bjca.faceidlivecheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts liveness runs: hands the callback to LiveActivity and opens it with the business token.
 * errCodeMap holds the messages of the liveness SDK's codes, keyed as LiveCheckApi reports them.
 */
public class LiveCheckInstance {
    public static final Map<String, String> errCodeMap = new HashMap<>();

    static {
        errCodeMap.put("0x00001001", "\u6d3b\u4f53\u68c0\u6d4b\u672a\u901a\u8fc7");
        errCodeMap.put("0x00001002", "\u6d3b\u4f53\u68c0\u6d4b\u6388\u6743\u5f02\u5e38");
        errCodeMap.put("0x00001003", "\u6d3b\u4f53\u68c0\u6d4b\u5b9a\u5236\u6388\u6743\u5f02\u5e38");
    }

    private static final LiveCheckInstance INSTANCE = new LiveCheckInstance();

    public static LiveCheckInstance getInstance() {
        return INSTANCE;
    }

    public void startLiveCheck(Context context, String token, FaceIDCallback callback) {
        LiveActivity.callback = callback;
        Intent intent = new Intent(context, LiveActivity.class).putExtra("token", token);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
