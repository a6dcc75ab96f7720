/*
 * Shows a blank full-screen activity that runs a MegLive liveness check and relays its outcome to
 * the static callback. onCreate reads the "token" extra and copies the model from assets through
 * saveAssets. On API 23 and later it then calls initPermission, which either starts detection at
 * once or asks for the camera. In that case onRequestPermissionsResult later either starts
 * detection or reports failure. Every result path calls callback and then finishes the activity,
 * so callback must be assigned before the activity is launched.
 */
package cn.org.bjca.faceidlivecheck;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.megvii.lv5.sdk.manager.MegLiveDetectConfig;
import com.megvii.lv5.sdk.manager.MegLiveDetectListener;
import com.megvii.lv5.sdk.manager.MegLiveManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends Activity {
    
    /**
     * Server host handed to the SDK config in startDetect.
     */
    public static final String HOST = "https://api.megvii.com";
    public LinearLayout linearLayout;
    public Context context;
    public String token;
    /**
     * onCreate replaces this with the result of saveAssets, which is null when the copy fails, and
     * that null value is passed on to the SDK unchanged.
     */
    public String modelPath = "";
    /**
     * Request code 12 tags the camera request, so onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    public final int mRequestCode = 0x0C;

    public String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Rebuilt on each initPermission call and holds only the permissions not yet granted.
     */
    public List<String> mPermissionList = new ArrayList<>();

    /**
     * Static, so the one value is shared by every instance, and all three SDK results and the
     * denial path report through it.
     */
    public static FaceIDCallback callback;

    /**
     * An empty missing list means the camera is already granted, so detection starts
     * synchronously. Otherwise the request is asynchronous and detection resumes in
     * onRequestPermissionsResult.
     */
    private void initPermission(final Context context) {
        mPermissionList.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        if (mPermissionList.size() <= 0) { // 已经有权限
            startDetect(token, modelPath);
        } else {
            // Asks for the whole permissions array, not just the missing entries, and the cast
            // needs context to be an Activity (onCreate passes this).
            ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
        }
    }

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial ends the run through onFailCallback, as does an empty grantResults array
        // (an interrupted request).
        if (mRequestCode == requestCode) {
            boolean isNeedFinish = grantResults.length == 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isNeedFinish = true;
                }
            }
            if (isNeedFinish) {
            	
                callback.onFailCallback();
                // Closes the blank screen so the caller is not left on an empty activity after the
                // failure report.
                LiveActivity.this.finish();
            } else {
                startDetect(token, modelPath);
            }
        }
    }

    // 将 assets 中的活体检测模型复制到应用私有目录，返回模型文件路径，失败返回 null
    private String saveAssets(String modelName, String fileName) {
        // The target directory sits under the app's private files dir, e.g. files/model, and the
        // file becomes files/model/faceidmodel.bin.
        File path = new File(context.getFilesDir(), fileName);
        
        // mkdirs runs only when the directory is missing, and a failure returns null before any
        // stream is opened.
        if (!path.exists() && !path.mkdirs()) {
            return null;
        }
        File file = new File(path, modelName);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            byte[] buffer = new byte[1024];
            // FileOutputStream truncates any earlier copy, so the model is rewritten on every
            // launch.
            fos = new FileOutputStream(file);
            is = context.getAssets().open(modelName);
            int len;
           
            // read returns -1 at the end of the asset; only len bytes are written because the last
            // chunk of the 1024-byte buffer is usually partial.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            // The finally block still runs after this return, closing both streams.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when an exception was caught during the copy.
        return null;
    }


    /**
     * Each of the three listener methods logs, forwards its arguments to callback and then
     * finishes the activity, so whichever SDK result arrives ends this screen.
     */
    private void startDetect (String token, String modelPath) {

        MegLiveDetectConfig config = new MegLiveDetectConfig();
        config.setBizToken(token);
        config.setHost(HOST);
        config.setModelPath(modelPath);

        MegLiveManager.getInstance().startDetect(context, config, new MegLiveDetectListener() {
            @Override
            public void onDetectFinish(int errorCode, String errorMessage, String bizToken) {
            	Log.e("faceidv5","onDetectFinish----errorCode="+errorCode+",errorMessage="+errorMessage+",bizToken="+bizToken);
        	
            	callback.onDetectFinish(errorCode, errorMessage, bizToken);
            	
                LiveActivity.this.finish();
            }
            @Override
            public void onLivenessFileCallback(final String livenessFilePath) {
            	Log.e("faceidv5","livenessFilePath="+livenessFilePath);
            	
            	callback.onLivenessFileCallback(livenessFilePath);
            	
                LiveActivity.this.finish();
            }
            @Override
            public void onPreDetectFinish(int errorCode, String errorMessage) {
            	Log.e("faceidv5","onPreDetectFinish----errorCode="+errorCode+",errorMessage="+errorMessage);
            	
            	callback.onPreDetectFinish(errorCode, errorMessage);
            	
                LiveActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(linearLayout);
        // Set before saveAssets, which reads context for getFilesDir and getAssets.
        context = this;

        Intent intent = getIntent();
        // getStringExtra yields null when the launching intent carries no "token".
        token = intent.getStringExtra("token");
        modelPath = saveAssets("faceidmodel.bin", "model");
        // Runtime permissions start at API 23; older versions grant the camera at install, so
        // detection starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            initPermission(context);
        } else {
            startDetect(token, modelPath);
        }
    }
}
