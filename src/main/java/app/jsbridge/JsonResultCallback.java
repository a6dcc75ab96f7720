/*
 * Wraps a raw result string in a JSON object under the key "result" and passes it to the bridge
 * callback; for example, ok becomes {"result":"ok"}. The host argument is not kept.
 */
package app.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON 包装的 ResultCallback
 */
public class JsonResultCallback implements WebJsBridge.ResultCallback {
    public final CallBackFunction callback;

    public JsonResultCallback(WebJsBridge host, CallBackFunction callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        System.out.println("原始数据" + result);
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        callback.onCallBack(new Gson().toJson(map));
    }
}
