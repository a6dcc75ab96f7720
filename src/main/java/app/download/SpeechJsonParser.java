/*
 * Builds dictation text from speech JSON. If parsing fails, it returns whatever text was gathered
 * before the failure.
 */
package app.download;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析听写结果 JSON：依次取 ws 中每个词的第一个候选 cw[0].w 拼接成文本
 */
public class SpeechJsonParser {

    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // For example, a ws array of [{cw:[{w:"he"}]},{cw:[{w:"llo"}]}] gives "hello".
                // Candidates after the first are ignored.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Invalid JSON or a missing ws key gives an empty string, not null.
        return text.toString();
    }

    public static String parseResult(String json) {
        return parse(json);
    }
}
