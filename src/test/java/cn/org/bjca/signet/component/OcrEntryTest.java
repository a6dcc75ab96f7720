/*
 * Checks that starting OCR through an anonymous OcrBaseCallBack on a bare host activity reports
 * errors to onOcrResult instead of opening a screen. Each result map is flattened to "code
 * message" in a list, so the assertion checks both how many reports arrive and their order. The
 * last check confirms that no activity intent was issued.
 */
package cn.org.bjca.signet.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.org.bjca.signet.component.ocr.callback.OcrBaseCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The OCR entry point: the engine's licence is refused, so jump() reports the engine's codes and opens no camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OcrEntryTest {

    @Test
    public void refusedLicenceIsReportedAndNoCameraOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> codes = new ArrayList<>();
        new OcrBaseCallBack(host) {
            @Override
            public void onOcrResult(Map<String, String> ocrResult) {
                codes.add(ocrResult.get("ERR_CODE") + " " + ocrResult.get("ERR_MSG"));
            }
        }.jump();
        // Two reports are expected in exactly this order. A third report or a swapped order fails
        // the list equality.
        assertEquals(List.of("0x14200000 OCR引擎为测试版", "0x14200003 OCR引擎初始化失败"), codes);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
