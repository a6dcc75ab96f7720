/*
 * Runs an OCR engine over one camera frame of a vehicle licence card and packs the recognised
 * fields into a RecognizeResult. Each of the two entry points follows the same engine call order:
 * load the bitmap, optionally save it to disk, run recognition, read the front-side and back-side
 * fields plus the whole-text and JSON buffers, then free the engine image. recognize goes straight
 * to recognition. recognizeWithMargin first asks the engine to judge the card's edges inside the
 * given rectangle, reports that judgement to the overlay, and reads fields only after a further
 * card-number check passes. Both methods write their outcome into the shared result field before
 * returning it.
 */
package ocr.vehicle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.idcard.TFieldID;
import com.idcard.TRECAPI;
import com.idcard.TStatus;

import com.evrozo.android.cameraview.CameraOverlay;
import app.util.LogUtil;
import com.evrozo.android.cameraview.RecognizeResult;

import ocr.card.scan.CameraController;
import ocr.card.scan.CardRecognizer;

/**
 * Card recognizer for vehicle licence cards; it keeps no engine state of its own, so the caller
 * supplies the engine and controller on every call.
 */
public class VehicleCardRecognizer implements CardRecognizer {
    /**
     * Holds the outcome of the latest call on this instance; each call overwrites it with null
     * first and then returns it.
     */
    public RecognizeResult result = null;

    /**
     * Returns null only if the engine rejects the bitmap; a 400 status gives code 400, a plate
     * read gives code 200 with all fields, and any other outcome gives a non-null result with code
     * 0.
     */
    @Override
    public RecognizeResult recognize(Bitmap bitmap, Rect rect, CameraOverlay vehicleOvelay, Context context, TRECAPI recogEngine, CameraController vehicleCameraController) {
        // Clears the previous call's outcome, so the early return below yields null rather than an
        // old result.
        result = null;
        // Only TR_FAIL stops here; any other load status goes on to recognition. This early exit
        // returns before TR_FreeImage is reached.
        TStatus in = recogEngine.TR_LoadMemBitMap(bitmap);
        if(in == TStatus.TR_FAIL){
            LogUtil.e("engine load bitmap faild");
            return result;
        }
        // The file is named by the current epoch milliseconds under the controller's save path, as
        // "<path>/<millis>.jpg".
        if(vehicleCameraController.isSaveImage())
            recogEngine.TR_SaveImage(vehicleCameraController.getImageSavePath()+"/"+System.currentTimeMillis()+".jpg");

        // Recognition must follow the bitmap load, because the field reads below take their text
        // from this run.
        TStatus recStatus = recogEngine.TR_RECOCR();
        // This branch returns early, so it frees the engine image itself; the shared TR_FreeImage
        // at the end is never reached from here.
        if (recStatus == TStatus.ERR_HTTP_RECEIVE_400) {
            result = new RecognizeResult();
            result.getInfo().setCode(400);
            result.getInfo().setMessage("信息检验失败");
            recogEngine.TR_FreeImage();
            return result;
        }
        // A null status fails this test and falls to the code-0 branch.
        if (recStatus != null && recStatus == TStatus.TR_OK) {
            // Front-side fields come first and back-side fields (DP_B_*) after; each read only
            // pulls from the engine's buffers, so the order of reads does not matter as long as
            // they follow TR_RECOCR.
            String DP_PLATENO = recogEngine
                    .TR_GetOCRFieldStringBuf(TFieldID.DP_PLATENO); //号牌号码
            String DP_TYPE = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_TYPE); //车辆类型
            String DP_OWNER = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_OWNER); //所有人
            String DP_ADDRESS = recogEngine
                    .TR_GetOCRFieldStringBuf(TFieldID.DP_ADDRESS);// 地址
            String DP_USECHARACTER = recogEngine
                    .TR_GetOCRFieldStringBuf(TFieldID.DP_USECHARACTER);// 使用性质
            String DP_MODEL = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_MODEL);// 品牌型号
            String DP_VIN = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_VIN);// 车架号
            String DP_ENGINENO = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_ENGINENO); //发动机号
            String DP_REGISTER_DATE = recogEngine
                    .TR_GetOCRFieldStringBuf(TFieldID.DP_REGISTER_DATE); //注册日期
            String DP_ISSUE_DATE = recogEngine
                    .TR_GetOCRFieldStringBuf(TFieldID.DP_ISSUE_DATE); //发证日期

            String DP_B_PLATENUM = recogEngine
                    .TR_GetOCRFieldStringBuf(TFieldID.DP_B_PLATENUM); //号牌号码
            String DP_B_SERIAL = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_SERIAL); //档案编号
            String DP_B_PASSENGER = recogEngine
                    .TR_GetOCRFieldStringBuf(TFieldID.DP_B_PASSENGER); //核定载人数
            String DP_B_GROSSMASS = recogEngine
                    .TR_GetOCRFieldStringBuf(TFieldID.DP_B_GROSSMASS); //总质量
            String DP_B_CURBWEIGHT = recogEngine
                    .TR_GetOCRFieldStringBuf(TFieldID.DP_B_CURBWEIGHT);//整备质量
            String DP_B_LOAD = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_LOAD);//核定载质量
            String DP_B_GAGARITE = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_GAGARITE); //外廓尺寸
            String DP_B_TRACTIONMASS = recogEngine
                    .TR_GetOCRFieldStringBuf(TFieldID.DP_B_TRACTIONMASS); //准牵引总质量
            String DP_B_REMARK = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_REMARK);  //备注
            String DP_B_RECODE = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_RECODE); //检验记录
            String DP_B_BARNUM = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_BARNUM); // 二维码信息

            // The whole recognised text and the JSON form are read even when the plate turns out
            // empty, though they are only stored on success.
            String result_ocr = recogEngine.TR_GetOCRStringBuf();
            String jsonString = recogEngine.TR_GetJsonStringBuffer();
            // Both null and empty plate strings count as a miss here, as in
            // recognizeWithMargin.
            if (DP_PLATENO != null && !"".equals(DP_PLATENO)) {
                result = new RecognizeResult();
                result.getInfo().putField(TFieldID.DP_PLATENO, DP_PLATENO);
                result.getInfo().putField(TFieldID.DP_TYPE, DP_TYPE);
                result.getInfo().putField(TFieldID.DP_OWNER, DP_OWNER);
                result.getInfo().putField(TFieldID.DP_ADDRESS, DP_ADDRESS);
                result.getInfo().putField(TFieldID.DP_USECHARACTER, DP_USECHARACTER);
                result.getInfo().putField(TFieldID.DP_MODEL, DP_MODEL);
                result.getInfo().putField(TFieldID.DP_VIN, DP_VIN);
                result.getInfo().putField(TFieldID.DP_ENGINENO, DP_ENGINENO);
                result.getInfo().putField(TFieldID.DP_REGISTER_DATE, DP_REGISTER_DATE);
                result.getInfo().putField(TFieldID.DP_ISSUE_DATE, DP_ISSUE_DATE);

                result.getInfo().putField(TFieldID.DP_B_PLATENUM, DP_B_PLATENUM);
                result.getInfo().putField(TFieldID.DP_B_SERIAL, DP_B_SERIAL);
                result.getInfo().putField(TFieldID.DP_B_PASSENGER, DP_B_PASSENGER);
                result.getInfo().putField(TFieldID.DP_B_GROSSMASS, DP_B_GROSSMASS);
                result.getInfo().putField(TFieldID.DP_B_CURBWEIGHT, DP_B_CURBWEIGHT);
                result.getInfo().putField(TFieldID.DP_B_LOAD, DP_B_LOAD);
                result.getInfo().putField(TFieldID.DP_B_GAGARITE, DP_B_GAGARITE);
                result.getInfo().putField(TFieldID.DP_B_TRACTIONMASS, DP_B_TRACTIONMASS);
                result.getInfo().putField(TFieldID.DP_B_REMARK, DP_B_REMARK);
                result.getInfo().putField(TFieldID.DP_B_RECODE, DP_B_RECODE);
                result.getInfo().putField(TFieldID.DP_B_BARNUM, DP_B_BARNUM);
                result.getInfo().setOcrText(result_ocr);
                result.getInfo().setJson(jsonString);

                // The frame rectangle is stored as {left, top, right, bottom} only when margins
                // are enabled; a Rect(40, 60, 680, 460) becomes {40, 60, 680, 460}.
                if(!vehicleCameraController.isMarginDisabled()){
                    int[] margin = {rect.left, rect.top, rect.right, rect.bottom};
                    result.getInfo().setRect(margin);
                }

                // The same bitmap object passed in is attached, so the caller sees the frame that
                // produced these fields.
                result.setBitmap(bitmap);
                result.getInfo().setCode(200);
                result.getInfo().setMessage("识别完成");
            } else {
                // A run that succeeds but yields no plate number is reported the same way as a
                // failed run, with code 0.
                result = new RecognizeResult();
                result.getInfo().setCode(0);
                result.getInfo().setMessage("识别失败");
            }
        } else {
            // Any status other than TR_OK or the 400 error, including null, ends here.
            result = new RecognizeResult();
            result.getInfo().setCode(0);
            result.getInfo().setMessage("识别失败");
        }
        // Frees the engine image on every path that got past the load, except the 400 path, which
        // frees it itself.
        recogEngine.TR_FreeImage();
        return result;
    }

    /**
     * Unlike recognize, this returns null on every non-success path except the 400 error: bitmap
     * load failure, an unaccepted edge result, a non-OK recognition or card-number state, and an
     * empty plate.
     */
    @Override
    public RecognizeResult recognizeWithMargin(Bitmap bitmap, Rect rect, CameraOverlay vehicleOvelay, Context context, TRECAPI recogEngine, CameraController vehicleCameraController){
        // Starting from null lets each gate below simply skip ahead to the free-and-return at the
        // end.
        result = null;
        TStatus in = recogEngine.TR_LoadMemBitMap(bitmap);
        if (in == TStatus.TR_FAIL) {
            LogUtil.e("engine load bitmap faild");
            return result;
        }

        // The rectangle is encoded in the file name; a Rect(10, 20, 300, 200) saves as
        // "<path>/<millis>(10_20_300_200).jpg".
        if(vehicleCameraController.isSaveImage())
            recogEngine.TR_SaveImage(vehicleCameraController.getImageSavePath()+"/"+System.currentTimeMillis()+"("+rect.left+"_"+rect.top+"_"+rect.right+"_"+rect.bottom+").jpg");

        // The engine judges the card's edges within the given rectangle and returns an integer
        // code that gates the rest of the method.
        int findRet = recogEngine.TR_BankJudgeExist4Margin(rect.left, rect.top, rect.right, rect.bottom);
        // The overlay receives the edge result on every frame, before the gate below, so its
        // alignment display updates even when recognition is skipped.
        vehicleOvelay.setAlignmentLine(findRet);
        LogUtil.e("finded ret:" + findRet);

        // only these edge-detection results let recognition proceed
        if (findRet == 15 || findRet == 7 || findRet == 11 || findRet == 13) {

            // Recognition runs only after the edge gate passes; any other edge result skips it,
            // and the method frees the image and returns null.
            TStatus recStatus = recogEngine.TR_RECOCR();

            LogUtil.e("recStatus:"+recStatus);

            // As in recognize, this path frees the image itself because it returns before the
            // shared free at the end.
            if (recStatus == TStatus.ERR_HTTP_RECEIVE_400) {
                result = new RecognizeResult();
                result.getInfo().setCode(400);
                result.getInfo().setMessage("信息检验失败");
                recogEngine.TR_FreeImage();
                return result;
            }
            TStatus cardNumState;
            // A null status fails this test and leaves result null.
            if (recStatus != null && recStatus == TStatus.TR_OK) {

                // This second engine check must pass before any field is read; if it fails, no
                // fields are read and null is returned.
                cardNumState = recogEngine.TR_GetCardNumState();
                if (cardNumState != null && cardNumState == TStatus.TR_OK) {
                    String DP_PLATENO = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_PLATENO); // 号牌号码
                    String DP_TYPE = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_TYPE); //车辆类型
                    String DP_OWNER = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_OWNER); //所有人
                    String DP_ADDRESS = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_ADDRESS);// 地址
                    String DP_USECHARACTER = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_USECHARACTER);// 使用性质
                    String DP_MODEL = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_MODEL);// 品牌型号
                    String DP_VIN = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_VIN);// 车架号
                    String DP_ENGINENO = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_ENGINENO); //发动机号
                    String DP_REGISTER_DATE = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_REGISTER_DATE); //注册日期
                    String DP_ISSUE_DATE = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_ISSUE_DATE);//发证日期

                    String DP_B_PLATENUM = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_B_PLATENUM); // 号牌号码
                    String DP_B_SERIAL = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_SERIAL); // 档案编号
                    String DP_B_PASSENGER = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_B_PASSENGER); //  核定载人数
                    String DP_B_GROSSMASS = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_B_GROSSMASS); //  总质量
                    String DP_B_CURBWEIGHT = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_B_CURBWEIGHT);// 整备质量
                    String DP_B_LOAD = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_LOAD);// 核定载质量
                    String DP_B_GAGARITE = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_B_GAGARITE); //  外廓尺寸
                    String DP_B_TRACTIONMASS = recogEngine
                            .TR_GetOCRFieldStringBuf(TFieldID.DP_B_TRACTIONMASS); //  准牵引总质量
                    String DP_B_REMARK = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_REMARK); // 备注
                    String DP_B_RECODE = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_RECODE); // 检验记录
                    String DP_B_BARNUM = recogEngine.TR_GetOCRFieldStringBuf(TFieldID.DP_B_BARNUM); // 二维码信息

                    String result_ocr = recogEngine.TR_GetOCRStringBuf();
                    String jsonString = recogEngine.TR_GetJsonStringBuffer();

                    if (DP_PLATENO != null && !"".equals(DP_PLATENO)) {
                        result = new RecognizeResult();
                        // Here the rectangle is always stored, with no isMarginDisabled check as
                        // in recognize, and it is set before any fields are added.
                        result.getInfo().setRect(new int[]{rect.left, rect.top, rect.right, rect.bottom});
                        result.getInfo().putField(TFieldID.DP_PLATENO, DP_PLATENO);
                        result.getInfo().putField(TFieldID.DP_TYPE, DP_TYPE);
                        result.getInfo().putField(TFieldID.DP_OWNER, DP_OWNER);
                        result.getInfo().putField(TFieldID.DP_ADDRESS, DP_ADDRESS);
                        result.getInfo().putField(TFieldID.DP_USECHARACTER, DP_USECHARACTER);
                        result.getInfo().putField(TFieldID.DP_MODEL, DP_MODEL);
                        result.getInfo().putField(TFieldID.DP_VIN, DP_VIN);
                        result.getInfo().putField(TFieldID.DP_ENGINENO, DP_ENGINENO);
                        result.getInfo().putField(TFieldID.DP_REGISTER_DATE, DP_REGISTER_DATE);
                        result.getInfo().putField(TFieldID.DP_ISSUE_DATE, DP_ISSUE_DATE);
                        result.getInfo().putField(TFieldID.DP_B_PLATENUM, DP_B_PLATENUM);
                        result.getInfo().putField(TFieldID.DP_B_SERIAL, DP_B_SERIAL);
                        result.getInfo().putField(TFieldID.DP_B_PASSENGER, DP_B_PASSENGER);
                        result.getInfo().putField(TFieldID.DP_B_GROSSMASS, DP_B_GROSSMASS);
                        result.getInfo().putField(TFieldID.DP_B_CURBWEIGHT, DP_B_CURBWEIGHT);
                        result.getInfo().putField(TFieldID.DP_B_LOAD, DP_B_LOAD);
                        result.getInfo().putField(TFieldID.DP_B_GAGARITE, DP_B_GAGARITE);
                        result.getInfo().putField(TFieldID.DP_B_TRACTIONMASS, DP_B_TRACTIONMASS);
                        result.getInfo().putField(TFieldID.DP_B_REMARK, DP_B_REMARK);
                        result.getInfo().putField(TFieldID.DP_B_RECODE, DP_B_RECODE);
                        result.getInfo().putField(TFieldID.DP_B_BARNUM, DP_B_BARNUM);
                        result.getInfo().setOcrText(result_ocr);
                        result.getInfo().setJson(jsonString);
                        result.setBitmap(bitmap);
                        result.getInfo().setCode(200);
                        result.getInfo().setMessage("识别完成");
                    }
                }
            }
        }
        // Runs after every path that got past the bitmap load except the 400 return, including
        // each gate that rejected the frame.
        recogEngine.TR_FreeImage();
        return result;
    }

}
