/*
 * Entry points for ID-card OCR. The public useOcrFunc overloads hand the card side and analysis
 * mode to an OcrBaseCallBack, whose jump starts recognition and later calls onOcrResult. The
 * private invoke methods turn integer side and mode codes into IDCardSide and PicAnalysisMode.
 * They then wrap the result map in an Android Message sent to the caller's Handler, either as the
 * raw map or as a JSON object with camelCase keys. decodeByBitmap instead runs recognition
 * directly on encoded image bytes with the OCR engine and reports an OcrResultParams to an
 * OcrCallBack.
 */
package cn.org.bjca.signet.component.ocr.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import cn.org.bjca.signet.component.ocr.callback.OcrBaseCallBack;
import cn.org.bjca.signet.component.ocr.callback.OcrCallBack;
import cn.org.bjca.signet.component.ocr.consts.IDCardSide;
import cn.org.bjca.signet.component.ocr.consts.OcrConsts;
import cn.org.bjca.signet.component.ocr.consts.PicAnalysisMode;
import cn.org.bjca.signet.component.ocr.params.OcrResultParams;

import com.idcard.TRECAPI;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;

import java.util.Map;

import org.json.JSONObject;

public class SignetOcrApi {

    /**
     * @param IDCardSide        证件面 IDCardSide.INFO_SIDE 正面；IDCardSide.FLAG_SIDE 背面；无值  正反面
     * @param modeOcrBaseCallBack 识别结果回调
     */
    public static void useOcrFunc(IDCardSide IDCardSide, PicAnalysisMode analysisMode, OcrBaseCallBack modeOcrBaseCallBack) {
        // Pure delegation: acting on the side and mode and later delivering the result are both
        // left to the callback's jump.
        modeOcrBaseCallBack.jump(IDCardSide, analysisMode);
    }

    /**
     * @param ocrBaseCallBack 识别结果回调
     */
    public static void useOcrFunc(OcrBaseCallBack ocrBaseCallBack) {
        // The no-argument jump is used, so no side or mode is passed and the choice rests with the
        // callback.
        ocrBaseCallBack.jump();
    }


    private void useOcrFuncInvoke(Context context, final Handler handler) {

        useOcrFunc(new OcrBaseCallBack(context) {
            @Override
            public void onOcrResult(Map<String, String> map) {
                // message.what is looked up in OcrConsts.errMsgWhatMap by the ERR_CODE entry, so
                // the Handler can branch on the kind of result while obj carries the full map.
                Message message = Message.obtain();
                message.what = OcrConsts.errMsgWhatMap.get(map.get("ERR_CODE"));
                message.obj = map;
                handler.sendMessage(message);
            }
        });
    }

    private void useOcrFuncInvoke(Context context, int side, PicAnalysisMode picAnalysisMode, final Handler handler) {

        IDCardSide idCardSide;
        // Integer side codes: 1 selects INFO_SIDE, 2 selects FLAG_SIDE, and any other value, e.g.
        // 0 or 3, falls back to BOTH_SIDE.
        if (side == 1) {
            idCardSide = IDCardSide.INFO_SIDE;//face
        } else if (side == 2) {
            idCardSide = IDCardSide.FLAG_SIDE;//back
        } else {
            idCardSide = IDCardSide.BOTH_SIDE;
        }

        // Same Message shape as the no-argument variant, but the resolved side and the caller's
        // analysis mode are passed through.
        useOcrFunc(idCardSide, picAnalysisMode, new OcrBaseCallBack(context) {
            @Override
            public void onOcrResult(Map<String, String> map) {
                Message message = Message.obtain();
                message.what = OcrConsts.errMsgWhatMap.get(map.get("ERR_CODE"));
                message.obj = map;
                handler.sendMessage(message);
            }
        });
    }

    private void useOcrFuncFrameWorkInvoke(Context context, int side, final Handler handler) {

        IDCardSide idCardSide;
        if (side == 1) {
            idCardSide = IDCardSide.INFO_SIDE;//face
        } else if (side == 2) {
            idCardSide = IDCardSide.FLAG_SIDE;//back
        } else {
            idCardSide = IDCardSide.BOTH_SIDE;
        }

        // The mode is fixed to MODE_TAKE, and the result is reshaped into JSON rather than passed
        // on as the raw map.
        useOcrFunc(idCardSide, PicAnalysisMode.MODE_TAKE, new OcrBaseCallBack(context) {
            @Override
            public void onOcrResult(Map<String, String> map) {
                Message message = Message.obtain();
                // Each uppercase result-map entry is copied under a fixed camelCase key. With
                // org.json, putting a null value removes the key, so entries absent from the map
                // are simply missing from the JSON.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errCode", map.get("ERR_CODE"));
                    jsonObject.put("errMsg", map.get("ERR_MSG"));
                    jsonObject.put("userName", map.get("USER_NAME"));
                    jsonObject.put("userIDCardNumber", map.get("USER_ID_CARD_NUMBER"));
                    jsonObject.put("userFolk", map.get("USER_FOLK"));
                    jsonObject.put("userBirthDay", map.get("USER_BIRTHDAY"));
                    jsonObject.put("userSex", map.get("USER_SEX"));
                    jsonObject.put("userAddress", map.get("USER_ADDRESS"));
                    jsonObject.put("userIdCardIssue", map.get("USER_ID_CARD_ISSUE"));
                    jsonObject.put("userIdCardPeriod", map.get("USER_ID_CARD_PERIOD"));
                    jsonObject.put("userHeadImg", map.get("USER_ID_CARD_HEAD_IMGBASE64"));
                    jsonObject.put("userIdCardInfoSideImg", map.get("USER_ID_CARD_INFOSIDE_IMGBASE64"));
                    jsonObject.put("userIdCardFlagSideImg", map.get("USER_ID_CARD_FLAGSIDE_IMGBASE64"));
                    jsonObject.put("userImageProperty", map.get("USER_IMAGE_PROPERTY"));
                    // Only obj is set on this message and what is never assigned, so the Handler
                    // must read the outcome from errCode inside the JSON.
                    message.obj = jsonObject;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    try {
                        // On any failure while building the JSON, errCode is overwritten with a
                        // fixed code and errMsg with the exception text. Fields that were already
                        // put stay in the object.
                        jsonObject.put("errCode", "0x12200000");
                        jsonObject.put("errMsg", e.getMessage());
                        message.obj = jsonObject;
                        handler.sendMessage(message);
                    } catch (Exception e1) {
                        // If the fallback also fails, nothing is sent to the Handler and the error
                        // is only printed.
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    private void useOcrFuncFrameWorkInvokeNew(Context context, int side, int mode, final Handler handler) {

        IDCardSide idCardSide;
        if (side == 1) {
            idCardSide = IDCardSide.INFO_SIDE;//face
        } else if (side == 2) {
            idCardSide = IDCardSide.FLAG_SIDE;//back
        } else {
            idCardSide = IDCardSide.BOTH_SIDE;
        }
        PicAnalysisMode picAnalysisMode;
        // Mode 0 selects MODE_TAKE and every other value selects MODE_SCAN, e.g. 1 or -1 both
        // scan. Side follows the same 1/2/other mapping as in the methods above.
        if (mode == 0) {
            picAnalysisMode = PicAnalysisMode.MODE_TAKE;//take
        } else {
            picAnalysisMode = PicAnalysisMode.MODE_SCAN;//scan
        }

        // Result handling is the same as in useOcrFuncFrameWorkInvoke, including the fallback
        // error JSON.
        useOcrFunc(idCardSide, picAnalysisMode, new OcrBaseCallBack(context) {
            @Override
            public void onOcrResult(Map<String, String> map) {
                Message message = Message.obtain();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errCode", map.get("ERR_CODE"));
                    jsonObject.put("errMsg", map.get("ERR_MSG"));
                    jsonObject.put("userName", map.get("USER_NAME"));
                    jsonObject.put("userIDCardNumber", map.get("USER_ID_CARD_NUMBER"));
                    jsonObject.put("userFolk", map.get("USER_FOLK"));
                    jsonObject.put("userBirthDay", map.get("USER_BIRTHDAY"));
                    jsonObject.put("userSex", map.get("USER_SEX"));
                    jsonObject.put("userAddress", map.get("USER_ADDRESS"));
                    jsonObject.put("userIdCardIssue", map.get("USER_ID_CARD_ISSUE"));
                    jsonObject.put("userIdCardPeriod", map.get("USER_ID_CARD_PERIOD"));
                    jsonObject.put("userHeadImg", map.get("USER_ID_CARD_HEAD_IMGBASE64"));
                    jsonObject.put("userIdCardInfoSideImg", map.get("USER_ID_CARD_INFOSIDE_IMGBASE64"));
                    jsonObject.put("userIdCardFlagSideImg", map.get("USER_ID_CARD_FLAGSIDE_IMGBASE64"));
                    jsonObject.put("userImageProperty", map.get("USER_IMAGE_PROPERTY"));
                    message.obj = jsonObject;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    try {
                        jsonObject.put("errCode", "0x12200000");
                        jsonObject.put("errMsg", e.getMessage());
                        message.obj = jsonObject;
                        handler.sendMessage(message);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }




    public static void decodeByBitmap(Context mContext,byte[] b,OcrCallBack ocrCallBack){
        TengineID eng = TengineID.TIDCARD2;
        TRECAPI pEngine = new TRECAPIImpl();
        // The engine is started with the time key it reports itself, and the returned status
        // decides below whether recognition runs at all.
        TStatus tStatus = pEngine.TR_StartUP(mContext, pEngine.TR_GetEngineTimeKey());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, so a 1000x800 image
        // takes about 1.6 MB rather than 3.2 MB. Setting inMutable to false asks for an immutable
        // bitmap.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inMutable = false;
        Bitmap bit = BitmapFactory.decodeByteArray(b,0,b.length,options);
        OcrResultParams ocrResultParams = new OcrResultParams();
        // Only TR_OK runs recognition, which replaces the empty params. The null, timeout, fail
        // and build-error statuses each set their own code and message, and any other status
        // leaves the freshly constructed params unchanged.
        if (tStatus == TStatus.TR_OK) {
            ocrResultParams = OcrRecognizeHelper.recognize(bit,pEngine,eng);
        } else if (tStatus == null) {
            ocrResultParams.setErrCode("0x14200001");
            ocrResultParams.setErrMsg("OCR引擎初始化失败，请检查assets配置文件");
        }else if (tStatus == TStatus.TR_TIME_OUT) {
            ocrResultParams.setErrCode("0x14200002");
            ocrResultParams.setErrMsg("OCR引擎时间过期");
        }else if (tStatus == TStatus.TR_FAIL) {
            ocrResultParams.setErrCode("0x14200003");
            ocrResultParams.setErrMsg("OCR引擎初始化失败");
        }else if(tStatus == TStatus.TR_BUILD_ERR){
            ocrResultParams.setErrCode("0x14200004");
            ocrResultParams.setErrMsg("OCR包名绑定不一致");
        }
        // The callback is invoked synchronously on the calling thread in every branch, whether or
        // not recognition ran.
        ocrCallBack.onOcrResult(ocrResultParams);
    }

}
