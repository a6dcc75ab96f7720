/*
 * Drives a SignPluginAPI for face-checked photos and audio recording. The Initialize button
 * creates the API and registers a record-status listener. The photo and audio buttons each build a
 * request object and report any nonzero SDK code. Saved media travels from the listener's
 * onDataSaved through a Message with what = 1 to the activity's Handler, which reports success
 * only for non-null bytes. finish releases the current instance.
 */
package cn.org.bjca.unifysdk.demo.xss.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.plugin.AudioObj;
import cn.org.bjca.anysign.android.api.plugin.PhotoObj;
import cn.org.bjca.anysign.android.api.plugin.SignPluginAPI;
import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;
import cn.org.bjca.anysign.android.api.plugin.bean.TipsConfig;
import cn.org.bjca.unifysdk.demo.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One onClick serves all three buttons, telling them apart by comparing the clicked view to the
 * stored button fields.
 */
public class TestPluginAPIActivity extends Activity implements View.OnClickListener {
    public Button btn_initApi;
    public Button btn_takePic;
    public Button btn_startAudio;
    public int apiResult;
    /**
     * Null until the first initApi; the photo and audio branches check it before every use.
     */
    public cn.org.bjca.anysign.android.api.plugin.SignPluginAPI api;
    public Activity app = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_plugin);
        btn_initApi = (Button) findViewById(R.id.btn_initApi);
        btn_takePic = (Button) findViewById(R.id.btn_takePic);
        btn_startAudio = (Button) findViewById(R.id.btn_startAudio);
        btn_initApi.setOnClickListener(this);
        btn_takePic.setOnClickListener(this);
        btn_startAudio.setOnClickListener(this);
    }

    private void initApi() {
        /**
         * 初始化
         */
        if (api != null) {
            // Releases the old instance before a repeated initialization replaces it.
            api.finalizeAPI();
        }
        api = new SignPluginAPI(TestPluginAPIActivity.this);
        /**
         * 录音录像监听器
         */
        api.setOnRecordStatusListener(new OnRecordStatusListener() {
            @Override
            public void onStartRecording() {
                Log.e("XSS", "onStartRecording sucess ");
            }

            @Override
            public void onStopRecording() {
                Log.e("XSS", "onStopRecording sucess ");
            }

            @Override
            public void onDataSaved(MediaType type, Object data) {
                // The saved data is wrapped in a message and posted to the handler instead of
                // being handled here; what = 1 is the only code the handler acts on.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = data;
                handler.sendMessage(msg);
            }

            @Override
            public void onPermissionDenied() {
                Log.e("XSS", "ParticularPermissionNotGrantedException");
                // Permission denial is reported directly from the listener, without going through
                // the handler.
                Toast.makeText(TestPluginAPIActivity.this, "未获取权限！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The last instance's native resources are released only when the activity closes through
     * finish() after initApi has run.
     */
    @Override
    public void finish() {
        //释放本地资源
        if (api != null) {
            api.finalizeAPI();
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btn_initApi)) {
            initApi();
            // The success toast is unconditional, because initApi returns nothing and catches
            // nothing; an exception there stops this branch before the toast.
            Toast.makeText(app, "初始化API成功", Toast.LENGTH_LONG).show();
        } else if (v.equals(btn_takePic)) {
            if (api != null) {
                PhotoObj obj = new PhotoObj();
                // Requests a 1280 by 720 picture at quality 100 from the front camera, in colour.
                obj.widthPx = 1280;
                obj.heightPx = 720;
                obj.quality=100;
                obj.cancelable = true;
                obj.openFaceDetection = true;
                // With face detection on and forced rejection, a picture without a detected face
                // is rejected instead of returned.
                obj.forceRejectWhenNoFaces = true;
                obj.useFrontCam = true;
                obj.monoPic = false;

                // Tip text drawn over the camera view: red, size 20, offset 40 from the top, with
                // zero left and right margins.
                TipsConfig tipsConfig = new TipsConfig();
                tipsConfig.msg = "请对准你的脸";
                tipsConfig.msgSize = 20;
                tipsConfig.top = 40;
                tipsConfig.left = 0;
                tipsConfig.right = 0;
                tipsConfig.color = Color.RED;

                obj.tipsConfig = tipsConfig;

                apiResult = api.takePicture(obj);
                if (apiResult != 0) {
                    Toast.makeText(TestPluginAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(app, "请先初始化API", Toast.LENGTH_SHORT).show();
            }
        } else if (v.equals(btn_startAudio)) {

            if (api != null) {
                AudioObj obj = new AudioObj();
                //显示录音界面
                obj.setShowAudioUI(true);
                //设置可录制的最大时长
                obj.setMaxDuration(30);
                // Starts recording with the recording screen shown and a maximum duration of 30;
                // zero is the only success code.
                apiResult = api.startAudioRecording(obj);
                if (apiResult == 0) {
                    Toast.makeText(TestPluginAPIActivity.this, "显示录音界面成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(TestPluginAPIActivity.this, "错误码：" + apiResult, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(app, "请先初始化API", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public String path = Environment.getExternalStorageDirectory() + "/audiotest.wav";

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Expects the saved data to be a byte array; a null payload is logged but not
                    // shown to the user.
                    byte[] fileBytes = (byte[]) msg.obj;
                    if (fileBytes != null) {
                        Toast.makeText(TestPluginAPIActivity.this, "成功！", Toast.LENGTH_SHORT).show();
                        Log.e("XSS", "onDataSaved sucess ");
                    } else {
                        Log.e("XSS", "onDataSaved null " );
                    }
                    break;
                default:
                    break;
            }
        }

        // Writes the whole array to the path, replacing any existing file there; a missing
        // directory or write error is only printed.
        private void createFile(String path, byte[] nBytes) {
            try {
                FileOutputStream out = new FileOutputStream(path);
                out.write(nBytes);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
}
