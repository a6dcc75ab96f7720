/*
 * Starts the recognition engine and, when startup succeeds, opens the camera screen for card
 * capture; startup problems are reported to a subclass through onOcrResult. jump hands this
 * callback to SimpleCustomUIIDCardActivity through a static field, creates a fresh engine, checks
 * its license text and startup status, and on TR_OK packs a configured CameraController into the
 * intent. Errors go through errorCodeDeal into the shared ocrResult map, which is reused across
 * calls, so later codes overwrite earlier ones. Nothing happens unless context is set first.
 */
package cn.org.bjca.signet.component.ocr.callback;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import ocr.camera.config.CameraController;

import cn.org.bjca.signet.component.ocr.activity.SimpleCustomUIIDCardActivity;
import cn.org.bjca.signet.component.ocr.consts.IDCardSide;
import cn.org.bjca.signet.component.ocr.consts.OcrConsts;
import cn.org.bjca.signet.component.ocr.consts.PicAnalysisMode;

import com.idcard.TRECAPI;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;

import java.util.HashMap;
import java.util.Map;

public abstract class OcrBaseCallBack {

    //存放ocr业务逻辑结果的地方
    public Map<String, String> ocrResult=new HashMap<>();
    /**
     * Must be non-null before jump is called, otherwise jump does nothing and still returns true.
     */
    public Context context;

    //sdk 入口对象
    public TRECAPI engine;

    //引擎类型
    public TengineID tengineID = TengineID.TIDCARD2;

    public AppCompatActivity mActivty;

    //ocr之后的回调结果
    public abstract void onOcrResult(Map<String,String> ocrResult);


    /**
     * Puts the code and its message from OcrConsts.errInfoMap under the keys ERR_CODE and ERR_MSG,
     * replacing earlier values in the same map, and then passes that map to onOcrResult.
     */
    private void errorCodeDeal(String errCode){
        ocrResult.put("ERR_CODE",errCode);
        ocrResult.put("ERR_MSG",OcrConsts.errInfoMap.get(errCode));
        onOcrResult(ocrResult);
    }




    // 跳转到 默认方法进行识别
    public final boolean jump(){
        // Uses both sides and take mode, and returns true whether or not anything was started.
        if(context!=null){
            jump(IDCardSide.BOTH_SIDE, PicAnalysisMode.MODE_TAKE);
        }
        return true;
    }

    // 跳转到 扫描识别图片
    public final boolean jump(IDCardSide idCardSide, PicAnalysisMode picAnalysisMode){
        // Each call replaces engine with a new instance, and the static callback is set before the
        // activity starts so that the activity can reach this object.
        if(context!=null){
            //将回调传给识别界面
            SimpleCustomUIIDCardActivity.ocrCallBack=this;
            //初始化识别引擎
            engine = new TRECAPIImpl();

            TStatus startTR_Status = engine.TR_StartUP(context,engine.TR_GetEngineTimeKey());

            String s = engine.TR_GetUseTimeString();
            // The license text check does not stop the flow: the else branch reports an error, and
            // the startup status below is still evaluated, so a second report or the camera screen
            // can follow.
            if(s!=null && s.contains("授权版本")){

                Log.e("","正式版");
            }
            else{
                Log.e("","测试版");
                //测试版回调错误码
                errorCodeDeal("0x14200000");
            }

            // A status other than the five listed here reports nothing and starts nothing.
            if (startTR_Status == null){
                //预处理失败
                errorCodeDeal("0x14200001");
            }  else if(startTR_Status == TStatus.TR_TIME_OUT){
                //授权过期
                errorCodeDeal("0x14200002");
            }else if(startTR_Status == TStatus.TR_FAIL){
                //授权失败
                errorCodeDeal("0x14200003");
            }else if(startTR_Status == TStatus.TR_BUILD_ERR){
                //引擎构建失败
                errorCodeDeal("0x14200004");
            } else if(startTR_Status == TStatus.TR_OK){
                Intent recIntent = new Intent(context, SimpleCustomUIIDCardActivity.class);
                CameraController cameraController=new CameraController(engine,tengineID);
                //设置 相机的拍照类型 拍照还是扫描
                if(PicAnalysisMode.MODE_SCAN.equals(picAnalysisMode)){
                    cameraController.setCameraEvent(CameraController.CameraEvent.SCAN);
                }else{
                    cameraController.setCameraEvent(CameraController.CameraEvent.TAKE);
                }

                //正反面的取值
                if(IDCardSide.FLAG_SIDE.equals(idCardSide)){
                    cameraController.setCardSideType(CameraController.CardSideType.IDCARD_EMBLEM);
                }else{
                    cameraController.setCardSideType(CameraController.CardSideType.IDCARD_PORTRAIT);
                }
                //相机要识别的证件正反面

                recIntent.putExtra("IDCardSide",idCardSide);

                //设置是否自动切边失败是直接返回blank之前的图片
                cameraController.setAutoCrop(true);

                //设置图片是竖版还是横版
                cameraController.setImageType(CameraController.ImageType.PORTRAIT);
                //设置是否保存切边图片
                cameraController.setSaveImage(true);
                //设置相机的请求码
                cameraController.setRequestCode(701);
                cameraController.setShowGuide(true);

                // The controller travels in the intent under the key given by its simple class
                // name.
                recIntent.putExtra(CameraController.class.getSimpleName(), cameraController);

                context.startActivity(recIntent);
            }
        }
        return true;
    }


    /**
     * Leaves context null, and it has to be assigned before jump has any effect.
     */
    public OcrBaseCallBack() {
    }

    public OcrBaseCallBack(Context context) {
        this.context = context;
    }
}
