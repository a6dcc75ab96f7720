/*
 * Runs one card recognition pass on a bitmap with the engine API and packs the outcome into an
 * OcrResultParams. recognize drives the sequence: configureEngine selects the engine type and its
 * options, the bitmap is loaded into the engine, readOcrResult runs recognition and copies the
 * fields, and the image is then freed. A failed step stops the sequence and returns a result that
 * holds only an error code and message, with the numeric code turned into a string and its text
 * taken from CODE_MESSAGES. Card fields are only extracted for the TIDCARD2 engine type.
 */
package cn.org.bjca.signet.component.ocr.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.org.bjca.signet.component.ocr.consts.OcrConsts;
import cn.org.bjca.signet.component.ocr.params.OcrResultParams;

import com.idcard.TFieldID;
import com.idcard.TParam;
import com.idcard.TRECAPI;
import com.idcard.TStatus;
import com.idcard.TengineID;

import java.util.HashMap;
import java.util.Map;

public class OcrRecognizeHelper {

    public static final int CODE_OK = 200;

    public static final int CODE_HTTP_FAIL = 400;
    public static final String ERR_CODE_RECOGNIZE_FAIL = "0x00000800";
    // 引擎信息检验 失败
    public static final int CODE_ENGINE_PARAM_FAIL = 801;
    //加载图片失败
    public static final int CODE_LOAD_IMAGE_FAIL = 802;
    //加载图片类型失败
    public static final int CODE_FILE_TYPE_UNSUPPORTED = 803;

    //该参数带表是否是银行卡就 不是表示是 身份证 或其他
    public static final int MODE_BANK = 1;
    public static final int MODE_CARD = 0;

    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;


    /**
     * Maps the numeric codes above to fixed messages; recognize converts the same code to a string
     * for the error code field and looks up its text here.
     */
    public static final Map<Integer, String> CODE_MESSAGES = new HashMap<Integer, String>() {
        {
            put(CODE_OK, "TR_RECOCR OK");
            put(CODE_HTTP_FAIL, "HTTP_RECEIVE Fail(信息检验失败)");
            put(CODE_ENGINE_PARAM_FAIL, "engineParam() Fail");
            put(CODE_LOAD_IMAGE_FAIL, "TR_LoadImage Fail");
            put(CODE_FILE_TYPE_UNSUPPORTED, "File type not support");
        }
    };


    /**
     * The steps run in a fixed order on the one engine instance: configure, load the bitmap,
     * recognize and read, then free the image.
     */
    public static OcrResultParams recognize(Bitmap bitmap, TRECAPI trelper, TengineID idcardtype) {
        OcrResultParams ocrResultParams = new OcrResultParams();
        TStatus status = configureEngine(trelper, idcardtype, bitmap);
        // A failed engine selection returns at once, before the bitmap is handed to the engine,
        // with the code "801" and its message.
        if (status != TStatus.TR_OK) {
            ocrResultParams.setErrCode(String.valueOf(CODE_ENGINE_PARAM_FAIL));
            ocrResultParams.setErrMsg(CODE_MESSAGES.get(CODE_ENGINE_PARAM_FAIL));
            return ocrResultParams;
        }

        // Reached only after configuration succeeded; a load failure returns "802" with its
        // message.
        if (trelper.TR_LoadMemBitMap(bitmap) != TStatus.TR_OK) {
            ocrResultParams.setErrCode(String.valueOf(CODE_LOAD_IMAGE_FAIL));
            ocrResultParams.setErrMsg(CODE_MESSAGES.get(CODE_LOAD_IMAGE_FAIL));
            return ocrResultParams;
        }

        // readOcrResult builds a new result object that replaces the one created above, and
        // TR_FreeImage runs only after the fields have been read.
        ocrResultParams = readOcrResult(trelper, idcardtype);
        trelper.TR_FreeImage();
        return ocrResultParams;
    }


    /**
     * Only the status of TR_SetSupportEngine decides the outcome: if it is not TR_OK, that status
     * is returned at once and no parameter is set. The TR_SetParam calls that follow are not
     * checked, so a returned TR_OK means only that the engine type was accepted.
     */
    public static TStatus configureEngine(TRECAPI trelper, TengineID tengineID, Bitmap ocrBitmap) {
        TStatus status = trelper.TR_SetSupportEngine(tengineID);
        if (status != TStatus.TR_OK)
            return status;

        // TIDBANK selects recognition mode 1, and every other engine type selects mode 0.
        if (tengineID == TengineID.TIDBANK) {
            trelper.TR_SetParam(TParam.T_SET_RECMODE, MODE_BANK);
        } else {
            trelper.TR_SetParam(TParam.T_SET_RECMODE, MODE_CARD);
        }

        // 设置返回头像照片
        trelper.TR_SetParam(TParam.T_SET_HEADIMG, FLAG_ON);

        // 设置获取银行卡上的数字
        trelper.TR_SetParam(TParam.T_SET_BANK_LINE_STREAM, FLAG_ON);


        // 条码标签识别时设置图片宽高
        if (tengineID == TengineID.TIDBQLABLE) {
            // Width and height are passed only for TIDBQLABLE with a non-null bitmap; a 1080x1920
            // bitmap, for example, sets 1080 as the width and 1920 as the height, and a null
            // bitmap skips both.
            if (ocrBitmap != null) {
                trelper.TR_SetParam(TParam.T_SET_BQ_WIDTH, ocrBitmap.getWidth());
                trelper.TR_SetParam(TParam.T_SET_BQ_HEIGHT, ocrBitmap.getHeight());
            }
        }
        // The status here is always TR_OK, because any other value was returned earlier.
        return status;
    }

    /**
     * Starts recognition with TR_RECOCR and reads fields only when it succeeds. A failure gives
     * the code "0x00000800" and a fixed retry message. For any engine type other than TIDCARD2, a
     * successful run returns an object with no error code and no fields set.
     */
    public static OcrResultParams readOcrResult(TRECAPI trelper, TengineID idcardtype) {

        OcrResultParams ocrResultParams = new OcrResultParams();
        //调用此方法之后下面TR_GetOCRFieldStringBuf 方法可以取出相应的值
        if (trelper.TR_RECOCR() != TStatus.TR_OK) {
            ocrResultParams.setErrCode(ERR_CODE_RECOGNIZE_FAIL);
            ocrResultParams.setErrMsg("识别失败请重新操作");
            return ocrResultParams;
        }
        //判断引擎返回的证件信息
        if (TengineID.TIDCARD2 == idcardtype) {
            String num = trelper.TR_GetOCRFieldStringBuf(TFieldID.NUM);
            String name = trelper.TR_GetOCRFieldStringBuf(TFieldID.NAME);
            String birthday = trelper.TR_GetOCRFieldStringBuf(TFieldID.BIRTHDAY);
            String address = trelper.TR_GetOCRFieldStringBuf(TFieldID.ADDRESS);
            String folk = trelper.TR_GetOCRFieldStringBuf(TFieldID.FOLK);
            String sex = trelper.TR_GetOCRFieldStringBuf(TFieldID.SEX);
            String mac = trelper.TR_GetOCRFieldStringBuf(TFieldID.IDC_PASS_NUM);//港澳通行证
            String period = trelper.TR_GetOCRFieldStringBuf(TFieldID.PERIOD); //有效期限
            String issue = trelper.TR_GetOCRFieldStringBuf(TFieldID.ISSUE);   //签发机关
            // IDCardType is set from the card type the engine reports after recognition, not from
            // the requested type: 1 for TIDCARD2 and 2 for TIDCARDBACK, while any other value
            // leaves the int default 0.
            TengineID realTengineID = trelper.TR_GetCardType();
            if (TengineID.TIDCARD2 == realTengineID) {
                ocrResultParams.setIDCardType(1);
            } else if (TengineID.TIDCARDBACK == realTengineID) {
                ocrResultParams.setIDCardType(2);
            }

            // The success code is stored first so that its message can be looked up in
            // OcrConsts.errInfoMap through the getter.
            ocrResultParams.setErrCode("0x00000000");
            ocrResultParams.setErrMsg(OcrConsts.errInfoMap.get(ocrResultParams.getErrCode()));

            // Field values are stored exactly as the engine returned them, so they may be null or
            // empty when a field was not found.
            ocrResultParams.setUserName(name);
            ocrResultParams.setUserSex(sex);
            ocrResultParams.setUserFolk(folk);
            ocrResultParams.setUserBirthday(birthday);
            ocrResultParams.setUserAddress(address);
            ocrResultParams.setUserNum(num);
            ocrResultParams.setUserIDCardPeriod(period);
            ocrResultParams.setUserIDCardIssue(issue);

            //头像
            if (!(name == null || "".equals(name))) {
                byte[] head = trelper.TR_GetHeadImgBuf();
                int headSize = trelper.TR_GetHeadImgBufSize();
                if (headSize > 0) {
                    if (head != null && head.length > 0) {
                        Bitmap headBmp = BitmapFactory.decodeByteArray(head, 0, headSize);
                        if (headBmp != null) {
                            Log.d("OcrCvDemo", "head size:" + headBmp.getWidth() + "x" + headBmp.getHeight());
                        }
                    }
                }
            }
            // The full-image crop is fetched when either the name or the issue field has text; for
            // example, an empty name with a non-empty issue still reaches the crop branch.
            if ((name == null || "".equals(name)) && (issue == null || "".equals(issue))) {
                Log.d("OcrCvDemo", "customocrdecode info is null");
            } else {
                byte[] crop = trelper.TR_GetFieldImage(TFieldID.TR_FULL_IMAGE);
                int cropSize = trelper.TR_GetFieldImageSize();
                if (cropSize > 0 && crop != null && crop.length > 0) {
                    // A decoding exception is printed and swallowed, so the already filled result
                    // is still returned.
                    try {
                        Bitmap cropBmp = BitmapFactory.decodeByteArray(crop, 0, cropSize);
                        if (cropBmp != null) {
                            Log.d("OcrCvDemo", "crop size:" + cropBmp.getWidth() + "x" + cropBmp.getHeight());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Logged when the reported size is zero or below, or when the buffer is null
                    // or empty.
                    Log.d("OcrCvDemo", "size < 0");
                }
            }
        }
        return ocrResultParams;
    }


}
