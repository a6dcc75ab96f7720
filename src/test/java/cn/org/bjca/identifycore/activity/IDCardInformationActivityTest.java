/*
 * Tests the ID card information screen, opened with a card side, showPersonInfo and OCR params
 * parsed from JSON that names the model. Before each test the static callback is replaced so every
 * report is flattened into "errCode name number start end" in results. The first test fills in the
 * manual form and goes through the consent dialog and number validation. The second presses camera
 * recognition and checks that the first reported code depends on whether the OCR component is in
 * the build.
 */
package cn.org.bjca.identifycore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import cn.org.bjca.identifycore.R;
import cn.org.bjca.identifycore.enums.CtidIDCardSide;
import cn.org.bjca.identifycore.enums.CtidModelEnum;
import cn.org.bjca.identifycore.params.OCRParams;
import cn.org.bjca.mobile.android.cframework.api.BJCAMobileACFApi;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IDCardInformationActivityTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void collectResults() {
        // The callback is static and outlives activity instances, so it is set again before every
        // test.
        IDCardInformationActivity.callback = p -> results.add(p.getErrCode() + " " + p.getUserName() + " "
                + p.getUserIDCardNumber() + " " + p.getStartDate() + " " + p.getEndDate());
    }

    private IDCardInformationActivity open(CtidIDCardSide side, CtidModelEnum model) {
        // Only ctidModelEnum is set, taken from the enum's name; all other OCRParams fields keep
        // their defaults.
        OCRParams in = new Gson().fromJson("{\"ctidModelEnum\":\"" + model + "\"}", OCRParams.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDCardInformationActivity.class)
                .putExtra("IDCardSide", side).putExtra("showPersonInfo", true).putExtra("mOCRParams", in);
        return Robolectric.buildActivity(IDCardInformationActivity.class, intent).setup().get();
    }

    private void type(IDCardInformationActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void formNeedsConsentAndAValidNumberThenReportsTheDates() {
        IDCardInformationActivity a = open(CtidIDCardSide.BOTH_SIDE, CtidModelEnum.NAME_ID_PERIOD);
        // An empty grant array must be handled without a crash and without any report.
        a.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA}, new int[0]); // interrupted request
        type(a, R.id.bjca_ocr_name, "\u5f20\u4e09");
        // This number is rejected further down; the same number ending in X is accepted.
        type(a, R.id.bjca_ocr_idcard, "110105194912310021");
        type(a, R.id.bjca_ocr_from_year, "2015");
        type(a, R.id.bjca_ocr_from_month, "03");
        type(a, R.id.bjca_ocr_from_day, "01");
        type(a, R.id.bjca_ocr_end_year, "2035");
        type(a, R.id.bjca_ocr_end_month, "03");
        type(a, R.id.bjca_ocr_end_day, "01");

        // Submitting before consent is given shows a toast and reports nothing.
        a.findViewById(R.id.bjca_head_next).performClick();
        assertEquals("\u672a\u540c\u610f\u534f\u8bae", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.ll_privacy).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows policyNoticeWithNameText. Its positive button ticks the consent box and
        // closes the dialog.
        assertEquals(a.policyNoticeWithNameText, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(((CheckBox) a.findViewById(R.id.privacy_check)).isChecked());
        assertTrue(!dialog.isShowing());

        a.findViewById(R.id.bjca_head_next).performClick();
        // An invalid number blocks the report even with consent given.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u8bc1\u4ef6\u53f7\u4e0d\u6b63\u786e"));
        assertTrue(results.isEmpty());

        type(a, R.id.bjca_ocr_idcard, "11010519491231002X");
        // With a valid number the report carries the dates joined as yyyyMMdd, for example 2015,
        // 03, 01 gives 20150301.
        a.findViewById(R.id.bjca_head_next).performClick();
        ((CheckBox) a.findViewById(R.id.timecheckBox)).setChecked(true);
        // With timecheckBox ticked, the end date is reported as 00000000 whatever the end fields
        // hold.
        a.findViewById(R.id.bjca_head_next).performClick();
        assertEquals(List.of("0x0000 \u5f20\u4e09 11010519491231002X 20150301 20350301",
                "0x0000 \u5f20\u4e09 11010519491231002X 20150301 00000000"), results);
    }

    @Test
    public void ocrGoesThroughTheFrameworkAndEndsAtTheEngineLicence() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IDCardInformationActivity a = open(CtidIDCardSide.INFO_SIDE, CtidModelEnum.NAME_ID);
        a.findViewById(R.id.bjca_ocr_cameraRecognition).performClick();
        ShadowLooper.idleMainLooper();
        // The framework reports the OCR component missing (0x0013) while SignetOcrApi is not in the build; with it,
        // the engine refuses its licence and the screen passes that code on.
        boolean ocrInBuild = !BJCAMobileACFApi.apiInit(a).getErrorResLists().contains("SignetOcrApi");
        assertEquals(ocrInBuild ? "0x14200000" : "0x0013", results.get(0).split(" ")[0]);
    }
}
