/*
 * Maps each OCR result code to its message and to a Handler message number, both filled once by
 * the static block below.
 */
package cn.org.bjca.signet.component.ocr.consts;

import java.util.HashMap;
import java.util.Map;

/**
 * The OCR result codes: their messages, and the Handler message number each is sent as.
 */
public class OcrConsts {

    public static final Map<String, String> errInfoMap = new HashMap<>();
    public static final Map<String, Integer> errMsgWhatMap = new HashMap<>();

    private static void code(String code, String message) {
        // The size is read before the put, so numbers follow call order from 0: "0x00000000" gets
        // 0 and "0x11000001" gets 7.
        errMsgWhatMap.put(code, errInfoMap.size());
        errInfoMap.put(code, message);
    }

    static {
        code("0x00000000", "识别成功");
        code("0x14200000", "OCR引擎为测试版");
        code("0x14200001", "OCR引擎初始化失败，请检查assets配置文件");
        code("0x14200002", "OCR引擎时间过期");
        code("0x14200003", "OCR引擎初始化失败");
        code("0x14200004", "OCR包名绑定不一致");
        code("0x00000800", "识别失败请重新操作");
        code("0x11000001", "用户取消操作");
    }
}
