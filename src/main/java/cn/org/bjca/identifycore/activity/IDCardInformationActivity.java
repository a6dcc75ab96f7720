/*
 * Collects a person's name, ID number and, depending on the card side requested, the card's start
 * and end dates, then reports the outcome to the static callback as an OCRParams with an error
 * code and message. The values can be typed in, prefilled from the launching intent's extras, or
 * filled in by camera OCR. setupContent reads the extras, prefills or locks fields and wires the
 * listeners, and the next button runs validateInput, which checks consent and input before
 * submitInfo writes into the shared params field. For face models with the personal-info screen
 * shown, reporting waits for camera permission, and onRequestPermissionsResult routes the result
 * by request code, as it also does for the camera button's path into startOcr. Back navigation
 * reports a cancel code instead.
 */
package cn.org.bjca.identifycore.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.org.bjca.identifycore.R;
import cn.org.bjca.identifycore.b.ModelGroups;
import cn.org.bjca.identifycore.c.PrivacyDialog;
import cn.org.bjca.identifycore.c.IdCardUtils;
import cn.org.bjca.identifycore.c.JsonParser;
import cn.org.bjca.identifycore.callback.OcrResultCallback;
import cn.org.bjca.identifycore.enums.CtidIDCardSide;
import cn.org.bjca.identifycore.enums.CtidModelEnum;
import cn.org.bjca.identifycore.enums.CtidPrivacyType;
import cn.org.bjca.identifycore.params.OCRParams;
import cn.org.bjca.mobile.android.cframework.api.BJCAMobileACFApi;

import java.util.HashMap;

public class IDCardInformationActivity extends Activity {
    /**
     * Static and called without a null check on every reporting path (success, cancel, permission
     * denial, OCR errors), so the launcher has to assign it before this activity can report
     * anything.
     */
    public static OcrResultCallback callback;
    /**
     * Result object created fresh in onCreate; submitInfo writes the user fields and success code
     * into it, while onBackPressed and permission denial overwrite its code before handing it to
     * the callback.
     */
    public OCRParams params;

    /**
     * Snapshot of the trimmed field text taken by validateInput; startDate and endDate are
     * year+month+day joined, e.g. "2020"+"01"+"15" gives "20200115", or stay empty when any of the
     * three parts is empty.
     */
    public String name = "";
    public String idCardNumber = "";
    public String startDate = "";
    public String endDate = "";
    /**
     * Read from the extras; when true, validateInput requires the privacy checkbox, prefilled data
     * is not auto-submitted, and submitResult leaves the activity open after reporting.
     */
    public boolean showPersonInfo;



    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this object, so
     * destroying an older instance never erases a newer one's registration.
     */
    public static IDCardInformationActivity instance = null;
    /**
     * Passed to apiOcr: infoSideValue (1) for INFO_SIDE and nonInfoSideValue (0) for any other
     * side; the OCR handler parses the validity period only when it is 0.
     */
    public int recognitionSide;
    public ImageView cameraButton;
    public View ocrView;
    public final int nonInfoSideValue = 0;
    public final int infoSideValue = 1;
    /**
     * onRequestPermissionsResult uses these codes to tell a request from the camera button (0,
     * continues into startOcr) from one made while submitting (1, continues into submitResult).
     */
    private static final int GET_IDCARD_REQUEST_CODE = 0;
    private static final int REQUEST_PRIVACY_PERMISSION = 1;
    public TextView logoInfoView1;
    public TextView logoInfoView2;
    public LinearLayout hintInfoLayout;
    public LinearLayout startDateLayout;
    public LinearLayout endDateLayout;
    public TextView errorInfoView;
    public EditText nameEdit;
    public EditText idCardEdit;
    public TextView fromYearView;
    public TextView fromMonthView;
    public TextView fromDayView;
    public TextView endYearView;
    public TextView endMonthView;
    public TextView endDayView;
    public CheckBox timeCheckBox;
    public TextView headBackView;
    public TextView headNextView;
    public String defaultSideCode = "1";
    public CtidIDCardSide idCardSide;
    public String disabledColor = "#A2A2A2"; /** 不可输入状态时字体颜色*/
    public String enabledColor = "#4A4A4A"; /** 可输入状态时字体颜色*/
    public String highlightColor = "#0073C8"; /** 高亮文本颜色 */

    //个人信息提示语
    public String agreedPolicyText = "\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u300b";

    public  CheckBox privacyCheckBox;
    public  TextView readNoteView;
    public  LinearLayout privacyLayout;//协议layout
    /**
     * Copied from the incoming params in setupContent; submitInfo checks it against
     * ModelGroups.FACE_MODELS to decide whether camera permission is needed before reporting.
     */
    public  CtidModelEnum modelEnum;

    // 政策提示内容
    public String policyNoticeText = "\u8bf7\u60a8\u4ed4\u7ec6\u9605\u8bfb\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u300b\uff0c\u60a8\u70b9\u51fb\u540c\u610f\u5373\u8868\u793a\u60a8\u5df2\u5145\u5206\u7406\u89e3\u5e76\u540c\u610f\u4e0a\u8ff0\u534f\u8bae\u7684\u5168\u90e8\u5185\u5bb9\uff0c\u540c\u610f\u6570\u5b57\u8ba4\u8bc1\u6536\u96c6\u60a8\u7684\u59d3\u540d\u3001\u8bc1\u4ef6\u53f7\u7801\u7528\u4e8e\u8eab\u4efd\u6838\u9a8c\u3002";
    /**
     * The privacy layout's click handler picks one of the four notice texts by two tests: whether
     * the model is in FACE_MODELS and whether it is in NO_PERIOD_MODELS.
     */
    public String policyNoticeWithNameText = "\u8bf7\u60a8\u4ed4\u7ec6\u9605\u8bfb\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u300b\uff0c\u60a8\u70b9\u51fb\u540c\u610f\u5373\u8868\u793a\u60a8\u5df2\u5145\u5206\u7406\u89e3\u5e76\u540c\u610f\u4e0a\u8ff0\u534f\u8bae\u7684\u5168\u90e8\u5185\u5bb9\uff0c\u540c\u610f\u6570\u5b57\u8ba4\u8bc1\u6536\u96c6\u60a8\u7684\u59d3\u540d\u3001\u8bc1\u4ef6\u53f7\u7801\u3001\u8bc1\u4ef6\u6709\u6548\u671f\u7528\u4e8e\u8eab\u4efd\u6838\u9a8c\u3002";

    /**
     * Shown beside the checkbox for face models; setupContent colors characters 6 to 16 and 17 to
     * 31 of it, and characters 6 to 16 of agreedPolicyText, so editing these texts means updating
     * those span indices.
     */
    public String agreedPolicyAndBioText = "\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u300b\u4e0e\u300a\u4e2a\u4eba\u751f\u7269\u8bc6\u522b\u4fe1\u606f\u4fdd\u62a4\u58f0\u660e\u300b";
    public String policyNoticeWithFaceText = "\u8bf7\u60a8\u4ed4\u7ec6\u9605\u8bfb\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u300b\u4e0e\u300a\u4e2a\u4eba\u751f\u7269\u8bc6\u522b\u4fe1\u606f\u4fdd\u62a4\u58f0\u660e\u300b\uff0c\u60a8\u70b9\u51fb\u540c\u610f\u5373\u8868\u793a\u60a8\u5df2\u5145\u5206\u7406\u89e3\u5e76\u540c\u610f\u4e0a\u8ff0\u534f\u8bae\u7684\u5168\u90e8\u5185\u5bb9\uff0c\u540c\u610f\u6570\u5b57\u8ba4\u8bc1\u6536\u96c6\u60a8\u7684\u59d3\u540d\u3001\u8bc1\u4ef6\u53f7\u7801\u3001\u8138\u90e8\u56fe\u50cf\u7528\u4e8e\u8eab\u4efd\u6838\u9a8c\u3002";
    public String policyNoticeWithValidityText = "\u8bf7\u60a8\u4ed4\u7ec6\u9605\u8bfb\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u300b\u4e0e\u300a\u4e2a\u4eba\u751f\u7269\u8bc6\u522b\u4fe1\u606f\u4fdd\u62a4\u58f0\u660e\u300b\uff0c\u60a8\u70b9\u51fb\u540c\u610f\u5373\u8868\u793a\u60a8\u5df2\u5145\u5206\u7406\u89e3\u5e76\u540c\u610f\u4e0a\u8ff0\u534f\u8bae\u7684\u5168\u90e8\u5185\u5bb9\uff0c\u540c\u610f\u6570\u5b57\u8ba4\u8bc1\u6536\u96c6\u60a8\u7684\u59d3\u540d\u3001\u8bc1\u4ef6\u53f7\u7801\u3001\u8bc1\u4ef6\u6709\u6548\u671f\u3001\u8138\u90e8\u56fe\u50cf\u7528\u4e8e\u8eab\u4efd\u6838\u9a8c\u3002";

    @Override
    public void onBackPressed() {
        // Reports the cancel code "0x0021" through params, which may already hold user fields if
        // submitInfo ran earlier.
        super.onBackPressed();
        this.finish();
        params.setErrCode("0x0021");
        params.setErrMsg("\u7528\u6237\u53d6\u6d88\u64cd\u4f5c");
        callback.onResult(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        params = new OCRParams();

        // bindViews must run before setupContent, which dereferences every view field it assigns.
        setContentView(R.layout.ocr_info);

        bindViews();

        setupContent();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * 相机权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length == 0) {
            // An interrupted request delivers no results. The user can ask again.
        } else if (requestCode == GET_IDCARD_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startOcr();
            } else {
                showToast("\u83b7\u53d6\u76f8\u673a\u6743\u9650\u5931\u8d25");
            }
        } else {
            // Any other code comes from the submission path: a grant completes the report, while a
            // denial closes the screen and reports "0x0022" on the shared params.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submitResult();
            } else {
                finish();
                params.setErrCode("0x0022");
                params.setErrMsg("\u83b7\u53d6\u76f8\u673a\u6743\u9650\u5931\u8d25");
                callback.onResult(params);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    /**
     * Builds the field snapshot, enforces consent, then validates by card side: INFO_SIDE needs a
     * valid name and ID and leads to submitInfo(true), while BOTH_SIDE also needs dates and leads
     * to submitInfo(false). With FLAG_SIDE neither block matches, so the call returns without
     * submitting.
     */
    private void validateInput() {
        name = nameEdit.getText().toString().trim();
        idCardNumber = idCardEdit.getText().toString().trim();
        String year1 = fromYearView.getText().toString().trim();
        String month1 = fromMonthView.getText().toString().trim();
        String day1 = fromDayView.getText().toString().trim();
        String year2 = endYearView.getText().toString().trim();
        String month2 = endMonthView.getText().toString().trim();
        String day2 = endDayView.getText().toString().trim();

        // Reset on each call so a date built on an earlier attempt does not survive once a part
        // has been cleared.
        startDate = "";
        endDate = "";

        // The consent check returns before any field check, so no other message appears until the
        // box is ticked.
        if(showPersonInfo && !privacyCheckBox.isChecked()){
            showToast("\u672a\u540c\u610f\u534f\u8bae");
            return;
        }

        if (!TextUtils.isEmpty(year1) && !TextUtils.isEmpty(month1) && !TextUtils.isEmpty(day1)) {
            startDate = year1 + month1 + day1;
        }
        if (!TextUtils.isEmpty(year2) && !TextUtils.isEmpty(month2) && !TextUtils.isEmpty(day2)) {
            endDate = year2 + month2 + day2;
        }

        // The first branch submits only when all four checks pass; otherwise the else-if chain
        // shows the message for the first failing check, in the order name empty, name invalid, ID
        // empty, ID invalid.
        if(idCardSide.equals(CtidIDCardSide.INFO_SIDE)){
            if (!TextUtils.isEmpty(name) && IdCardUtils.isValidName(name) && !TextUtils.isEmpty(idCardNumber) && IdCardUtils.isValidIdCardNumber(idCardNumber)) {
                submitInfo(true);
            } else if (TextUtils.isEmpty(name)) {
                showToast("\u8bf7\u8f93\u5165\u59d3\u540d");
            } else if (!IdCardUtils.isValidName(name)) {
                showToast("\u59d3\u540d\u4e0d\u6b63\u786e");
            } else if (TextUtils.isEmpty(idCardNumber)) {
                showToast("\u8bf7\u8f93\u5165\u8bc1\u4ef6\u53f7");
            } else if (!IdCardUtils.isValidIdCardNumber(idCardNumber)) {
                showToast("\u8bc1\u4ef6\u53f7\u4e0d\u6b63\u786e\uff0c\u652f\u6301\u6570\u5b57\u3001\u82f1\u6587\u5927\u5199X");
            }
        }
        if(idCardSide.equals(CtidIDCardSide.BOTH_SIDE)){
            if (TextUtils.isEmpty(name)){
                showToast("\u8bf7\u8f93\u5165\u59d3\u540d");
            }else if (!IdCardUtils.isValidName(name)){
                showToast("\u59d3\u540d\u4e0d\u6b63\u786e");
            }else if (TextUtils.isEmpty(idCardNumber)) {
                showToast("\u8bf7\u8f93\u5165\u8bc1\u4ef6\u53f7");
            }else if (!IdCardUtils.isValidIdCardNumber(idCardNumber)) {
                showToast("\u8bc1\u4ef6\u53f7\u4e0d\u6b63\u786e\uff0c\u652f\u6301\u6570\u5b57\u3001\u82f1\u6587\u5927\u5199X");
            }else if (TextUtils.isEmpty(startDate) || (TextUtils.isEmpty(endDate)&&!timeCheckBox.isChecked())) {
                showToast("\u65e5\u671f\u683c\u5f0f\u5e94\u4e3a yyyy\u5e74mm\u6708dd\u65e5");
            }else if (!TextUtils.isEmpty(name) && IdCardUtils.isValidName(name) && !TextUtils.isEmpty(idCardNumber) && IdCardUtils.isValidIdCardNumber(idCardNumber) && (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate) || timeCheckBox.isChecked())) {
                submitInfo(false);
            }
        }
    }

    private void submitResult() {
        // normalizeEndDate turns the marker end date written by submitInfo into "00000000" before
        // the callback sees it; with the personal-info screen shown the activity then stays open.
        callback.onResult(normalizeEndDate(params));
        if (!showPersonInfo) {
            finish();
        }
    }

    /**
     * Ids come from R.layout.ocr_info, which setContentView must have inflated first; every later
     * method uses these fields.
     */
    private void bindViews() {


        errorInfoView = (TextView) findViewById(R.id.error_info);
        hintInfoLayout = (LinearLayout) findViewById(R.id.bjca_hint_info);
        headNextView = (TextView) findViewById(R.id.bjca_head_next);
        headBackView = (TextView) findViewById(R.id.bjca_head_back);
        logoInfoView1 = (TextView) findViewById(R.id.logoinfo1);
        logoInfoView2 = (TextView) findViewById(R.id.logoinfo2);

        startDateLayout = (LinearLayout) findViewById(R.id.bjca_ocr_startDate);
        endDateLayout = (LinearLayout) findViewById(R.id.bjca_ocr_endDate);

        cameraButton = (ImageView) findViewById(R.id.bjca_ocr_cameraRecognition);
        ocrView = findViewById(R.id.bjca_ocr_view);

        nameEdit = (EditText) findViewById(R.id.bjca_ocr_name);
        nameEdit.requestFocus();
        idCardEdit = (EditText) findViewById(R.id.bjca_ocr_idcard);
        fromYearView = (TextView) findViewById(R.id.bjca_ocr_from_year);
        fromMonthView = (TextView) findViewById(R.id.bjca_ocr_from_month);
        fromDayView = (TextView) findViewById(R.id.bjca_ocr_from_day);
        endYearView = (TextView) findViewById(R.id.bjca_ocr_end_year);
        endMonthView = (TextView) findViewById(R.id.bjca_ocr_end_month);
        endDayView = (TextView) findViewById(R.id.bjca_ocr_end_day);
        timeCheckBox = (CheckBox) findViewById(R.id.timecheckBox);

        privacyCheckBox = (CheckBox) findViewById(R.id.privacy_check);
        readNoteView = (TextView) findViewById(R.id.read_note);
        privacyLayout = (LinearLayout) findViewById(R.id.ll_privacy);
    }

    /**
     * Maps the card side to recognitionSide, reports "0x0013" if the framework's init error list
     * names the OCR package, and otherwise starts apiOcr with a Handler that fills the form. The
     * Handler is created on the calling UI thread, so its results update views on that thread.
     */
    private void startOcr() {
        if(CtidIDCardSide.INFO_SIDE.equals(idCardSide)){
            recognitionSide = infoSideValue;
        }else{
            recognitionSide = nonInfoSideValue;
        }
        try {
            //检测ocr包是否存在，存在执行OCR识别
            if(BJCAMobileACFApi.apiInit(this).getErrorResLists().contains("SignetOcrApi")){
                OCRParams params = new OCRParams();
                params.setErrCode("0x0013");
                params.setErrMsg("\u672a\u627e\u5230OCR\u7ec4\u4ef6\u5305");
                callback.onResult(params);
            }else {
                // The handler only fills fields; the user still confirms through the next button,
                // except for error and cancel codes, which go straight to the callback.
                BJCAMobileACFApi.apiOcr(IDCardInformationActivity.this, recognitionSide, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Parses the string form of msg.obj as JSON before the switch, so this
                        // runs for every message type.
                        OCRParams params = JsonParser.fromJson(msg.obj.toString(), OCRParams.class);
                        final String endDateStr;
                        switch (msg.what) {
                            // For this type msg.obj is a HashMap and the text under ERR_MSG is
                            // shown.
                            case -3:// 错误信息在ERR_MSG中
                                String errMsg = ((HashMap) msg.obj).get("ERR_MSG").toString();
                                showToast(errMsg);
                                break;
                            case 0:// 识别结果
                                // On the success code, name and ID are always filled, and the
                                // validity period is parsed only for the non-info side
                                // (recognitionSide 0).
                                if ("0x00000000".equals(params.getErrCode())) {
                                    if (msg.obj.toString() == null) {
                                        return;
                                    }
                                    if (recognitionSide==0) {
                                        // Strips dots and dashes, e.g. "2020.01.15-2040.01.15"
                                        // becomes "2020011520400115": characters 0 to 8 are the
                                        // start date and 8 to 16 the end date.
                                        endDateStr = params.getUserIdCardPeriod().replace(".", "").replace("-", "");
                                        String finalTime = endDateStr;
                                        if (!finalTime.contains("\u957f") && !finalTime.contains("\u671f")) {
                                            // Shorter strings are padded with
                                            // IdCardUtils.fillToLength to 16 before the
                                            // fixed-offset substrings below.
                                            if (finalTime.length() < 16) {
                                                finalTime = IdCardUtils.fillToLength(finalTime, 16);
                                            }
                                        }
                                        if (!finalTime.contains("\u957f") && !finalTime.contains("\u671f")) {
                                            endYearView.setText(finalTime.substring(8, 12));
                                            endMonthView.setText(finalTime.substring(12, 14));
                                            endDayView.setText(finalTime.substring(14, 16));
                                        } else {
                                            finalTime = finalTime.replace("\u957f", "")
                                                    .replace("\u671f", "");
                                            finalTime = IdCardUtils.fillToLength(finalTime, 16);
                                            updateLongTermValidity(true);
                                        }
                                        fromYearView.setText(finalTime.substring(0, 4));
                                        fromMonthView.setText(finalTime.substring(4, 6));
                                        fromDayView.setText(finalTime.substring(6, 8));
                                    }
                                    nameEdit.setText(params.getUserName());
                                    idCardEdit.setText(params.getUserIDCardNumber());

                                } else if("0x11000001".equals(params.getErrCode())){//返回用户取消操作
                                    OCRParams params1 = new OCRParams();
                                    params1.setErrCode("0x0021");
                                    params1.setErrMsg("\u7528\u6237\u53d6\u6d88\u64cd\u4f5c");
                                    callback.onResult(params1);
                                    return;
                                } else {
                                    // Any other code and message are forwarded unchanged in a
                                    // fresh object, leaving the shared params untouched.
                                    OCRParams params2 = new OCRParams();
                                    params2.setErrCode(params.getErrCode());
                                    params2.setErrMsg(params.getErrMsg());
                                    callback.onResult(params2);
                                }
                                break;
                            default:
                                // Unknown message types just show the text of msg.obj.
                                showToast(msg.obj.toString());
                                break;
                        }
                    }
                });
            }
        } catch (Exception e) {
            OCRParams params = new OCRParams();
            params.setErrCode("0x0013");
            params.setErrMsg("\u672a\u627e\u5230OCR\u7ec4\u4ef6\u5305");
            callback.onResult(params);
            e.printStackTrace();
        }
    }

    private void setupContent() {
        Bundle extra = getIntent().getExtras();
        if(extra == null){
            this.finish();
        }

        // All three keys are read from the extras; mOCRParams also provides the prefill values and
        // the model.
        idCardSide = (CtidIDCardSide) extra.getSerializable("IDCardSide");
        showPersonInfo = extra.getBoolean("showPersonInfo");
        OCRParams mOCRParams = (OCRParams) extra.getSerializable("mOCRParams");
        // These locals shadow the fields of the same name; the fields get their values only when
        // validateInput runs.
        String name = mOCRParams.getUserName();
        String idCard = mOCRParams.getUserIDCardNumber();
        String startDate = mOCRParams.getStartDate();
        String endDate = mOCRParams.getEndDate();
        modelEnum = mOCRParams.getCtidModelEnum();

        nameEdit.setText(name);
        idCardEdit.setText(idCard);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(highlightColor));
        SpannableString spannableString = null;
        if(ModelGroups.FACE_MODELS.contains(mOCRParams.getCtidModelEnum())){
            spannableString = new SpannableString(agreedPolicyAndBioText);
            // Indices are character offsets into the texts above; the second span needs its own
            // span object because one span instance cannot cover two ranges.
            spannableString.setSpan(colorSpan, 6, 16, 0);//个人信息保护政策
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), 17, 31, 0);//个人生物识别信息保护声明
        }else{
            spannableString = new SpannableString(agreedPolicyText);
            spannableString.setSpan(colorSpan, 6, 16, 0);
        }
        readNoteView.setText(spannableString);

        if(CtidIDCardSide.BOTH_SIDE.equals(idCardSide)){
            if(!TextUtils.isEmpty(startDate)){
                // Expects yyyyMMdd, e.g. "20200115" fills 2020, 01, 15.
                fromYearView.setText(startDate.substring(0,4));
                fromMonthView.setText(startDate.substring(4,6));
                fromDayView.setText(startDate.substring(6,8));
            }
        }

        if(CtidIDCardSide.BOTH_SIDE.equals(idCardSide)){
            if(!TextUtils.isEmpty(endDate)){
                // A marker end date clears the end fields and ticks and locks the checkbox; the
                // checkbox listener is registered further down, so updateLongTermValidity does not
                // run here and the end fields keep their normal color.
                if(endDate.contains("\u957f")||endDate.contains("\u671f")){
                    endYearView.setText("");
                    endMonthView.setText("");
                    endDayView.setText("");
                    timeCheckBox.setChecked(true);
                    timeCheckBox.setEnabled(false);
                }else{
                    endYearView.setText(endDate.substring(0,4));
                    endMonthView.setText(endDate.substring(4,6));
                    endDayView.setText(endDate.substring(6,8));
                }
            }
        }

        // Prefilled name and ID on the info side lock both fields, change the header texts and
        // hide the camera button.
        if(CtidIDCardSide.INFO_SIDE.equals(idCardSide)){
            if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)){
                if(!showPersonInfo){
                    // Without the personal-info screen this validates and reports at once, reading
                    // text already placed in the fields above.
                    validateInput();
                }

                nameEdit.setEnabled(false);
                idCardEdit.setEnabled(false);

                logoInfoView1.setText("\u786e\u8ba4\u8eab\u4efd\u4fe1\u606f");
                logoInfoView2.setText("\u8bf7\u786e\u8ba4\u8eab\u4efd\u4fe1\u606f\u65e0\u8bef");
                cameraButton.setVisibility(View.GONE);
            }
        }

        if(CtidIDCardSide.BOTH_SIDE.equals(idCardSide)||CtidIDCardSide.FLAG_SIDE.equals(idCardSide)){
            // All four values must be present; the date views themselves were prefilled above only
            // for BOTH_SIDE.
            if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
                if(!showPersonInfo){
                    validateInput();
                }
                nameEdit.setEnabled(false);
                idCardEdit.setEnabled(false);

                fromYearView.setEnabled(false);
                fromMonthView.setEnabled(false);
                fromDayView.setEnabled(false);

                endYearView.setEnabled(false);
                endMonthView.setEnabled(false);
                endDayView.setEnabled(false);

                timeCheckBox.setEnabled(false);

                logoInfoView1.setText("\u786e\u8ba4\u8eab\u4efd\u4fe1\u606f");
                logoInfoView2.setText("\u8bf7\u786e\u8ba4\u8eab\u4efd\u4fe1\u606f\u65e0\u8bef");
                cameraButton.setVisibility(View.GONE);
            }
        }

        errorInfoView.setVisibility(View.GONE);

        /** 仅信息面时隐藏有效期 */
        if (idCardSide.equals(CtidIDCardSide.INFO_SIDE)) {
            startDateLayout.setVisibility(View.GONE);
            endDateLayout.setVisibility(View.GONE);
            ocrView.setVisibility(View.GONE);
        }

        // Goes through the permission check with request code 0, leading to startOcr.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission(true);
            }
        });


        idCardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validates the untrimmed text, unlike validateInput, and on blur swaps the hint
                // layout for the error line; regaining focus restores the hint.
                if (!hasFocus) {
                    if (!IdCardUtils.isValidIdCardNumber(idCardEdit.getText().toString())) {
                        hintInfoLayout.setVisibility(View.GONE);
                        errorInfoView.setVisibility(View.VISIBLE);
                    }
                } else {
                    errorInfoView.setVisibility(View.GONE);
                    hintInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        headBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the cancel code on the incoming mOCRParams, not on params, so the
                // callback receives the prefilled data with the cancel code.
                IDCardInformationActivity.this.finish();
                mOCRParams.setErrCode("0x0021");
                mOCRParams.setErrMsg("\u7528\u6237\u53d6\u6d88\u64cd\u4f5c");
                callback.onResult(mOCRParams);
                return;
            }
        });

        headNextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateInput();
            }
        });

        timeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking clears and greys the end date fields so validateInput builds an empty
                // endDate.
                updateLongTermValidity(isChecked);

            }
        });

        /**协议布局 */
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking happens directly, but ticking goes through the dialog, whose confirm
                // button dismisses it and then ticks the box.
                if(privacyCheckBox.isChecked()){
                    privacyCheckBox.setChecked(false);
                }else{
                    String tips = "";
                    if(ModelGroups.FACE_MODELS.contains(mOCRParams.getCtidModelEnum())){
                        if(ModelGroups.NO_PERIOD_MODELS.contains(mOCRParams.getCtidModelEnum())){
                            tips = policyNoticeWithFaceText;
                        }else{
                            tips = policyNoticeWithValidityText;
                        }
                    }else{
                        if(ModelGroups.NO_PERIOD_MODELS.contains(mOCRParams.getCtidModelEnum())){
                            tips = policyNoticeText;
                        }else{
                            tips = policyNoticeWithNameText;
                        }
                    }
                    PrivacyDialog.show(IDCardInformationActivity.this, tips, mOCRParams.getCtidModelEnum(), "\u540c \u610f", new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            PrivacyDialog.dismiss(IDCardInformationActivity.this);
                            privacyCheckBox.setChecked(true);
                        }
                    },CtidPrivacyType.AGREEMENT);
                }
            }
        });
    }

    /**
     * flag is true for the info side, which rechecks name and ID and stores only those; false
     * stores dates too, with the marker text for an empty end date. Face models with the
     * personal-info screen shown then need camera permission (code 1) before reporting; every
     * other case reports at once.
     */
    private void submitInfo(boolean flag) {
        if (flag) {
            if (!IdCardUtils.isValidName(name)) {
                showToast("\u59d3\u540d\u8f93\u5165\u683c\u5f0f\u9519\u8bef");
                return;
            } else if (!IdCardUtils.isValidIdCardNumber(idCardNumber)) {
                showToast("\u8eab\u4efd\u8bc1\u53f7\u7801\u8f93\u5165\u6709\u8bef");
                return;
            }

            params.setErrCode("0x0000");
            params.setErrMsg("\u6210\u529f");
            params.setUserName(name);
            params.setUserIDCardNumber(idCardNumber);
        } else {
            params.setUserName(name);
            params.setUserIDCardNumber(idCardNumber);
            params.setStartDate(startDate);

            if (!TextUtils.isEmpty(endDate)) {
                params.setEndDate(endDate);
            } else {
                // An empty end date passes validation only when the checkbox is ticked; the marker
                // stored here becomes "00000000" in normalizeEndDate.
                params.setEndDate("\u957f\u671f");
            }

            params.setErrCode("0x0000");
            params.setErrMsg("\u6210\u529f");
        }

        /**
         *  是否需要人脸识别
         */
        if(ModelGroups.FACE_MODELS.contains(modelEnum)){
            if(!showPersonInfo){
                submitResult();
            }else{
                requestCameraPermission(false);
            }
        }else{
            submitResult();
        }
    }

    /**
     * 请求获取照相机权限
     * @param req1Or2 true：0    false：1
     */
    private void requestCameraPermission(boolean req1Or2){
        // With permission already granted the next step runs at once; otherwise it runs later from
        // onRequestPermissionsResult under the matching request code.
        if (ContextCompat.checkSelfPermission(IDCardInformationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (req1Or2) {
                ActivityCompat.requestPermissions(IDCardInformationActivity.this, new String[]{Manifest.permission.CAMERA}, GET_IDCARD_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(IDCardInformationActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_PRIVACY_PERMISSION);
            }
        } else {
            if (req1Or2) {
                startOcr();
            } else {
                submitResult();
            }
        }
    }

    private void updateLongTermValidity(boolean useLongTerm) {
        // When called from the checkbox listener the state already matches, so setChecked does not
        // notify again; when called from the OCR handler it fires the listener once, which repeats
        // this same update.
        timeCheckBox.setChecked(useLongTerm);
        endYearView.setEnabled(!useLongTerm);
        endMonthView.setEnabled(!useLongTerm);
        endDayView.setEnabled(!useLongTerm);
        // Clearing the text makes validateInput build an empty endDate; unticking does not restore
        // earlier text, so the user has to retype it.
        if (useLongTerm) {
            endYearView.setTextColor(Color.parseColor(disabledColor));
            endMonthView.setTextColor(Color.parseColor(disabledColor));
            endDayView.setTextColor(Color.parseColor(disabledColor));
            endYearView.setText("");
            endMonthView.setText("");
            endDayView.setText("");
        } else {
            endYearView.setTextColor(Color.parseColor(enabledColor));
            endMonthView.setTextColor(Color.parseColor(enabledColor));
            endDayView.setTextColor(Color.parseColor(enabledColor));
        }
    }

    /**
     * Modifies the given object in place and returns that same object; only the exact marker
     * string is replaced, and other end dates pass through unchanged.
     */
    private OCRParams normalizeEndDate(OCRParams params) {
        String endDate = params.getEndDate();
        if ("\u957f\u671f".equals(endDate)) {
            params.setEndDate("00000000");
        }
        return params;
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }
}
