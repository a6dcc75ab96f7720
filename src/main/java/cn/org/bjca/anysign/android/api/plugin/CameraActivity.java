/*
 * Builds a full-screen camera screen in code: a Preview set up from the pending PhotoObj, a
 * FocusView linked to it in both directions, an optional hint text, and a bottom bar of close,
 * shoot and switch buttons. A shot goes through a BaseCameraAgent to onPicture, which writes the
 * picture bytes to the path from the "output" extra. It then lets SignPluginAPI.deliverPhoto
 * process and deliver the picture. The code that call returns decides the outcome: a refused photo
 * keeps the screen open for another shot, a load failure ends it canceled, and success ends it
 * with RESULT_OK.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.BaseCameraAgent;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraHelper;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.FocusView;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The plugin camera: the preview with its focus view and hint, and buttons to shoot, switch
 * camera and close (when the pending photo is cancelable). The picture is written to the file
 * named by the "output" extra, handed to SignPluginAPI and the activity ends with RESULT_OK;
 * closing ends it with RESULT_CANCELED.
 */
public class CameraActivity extends Activity {
    public Preview preview;
    public FocusView focusView;
    public BaseCameraAgent agent;
    public PhotoObj photo;
    public String output;
    public boolean frontCamera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        output = getIntent().getStringExtra("output");
        // Settings come from the pending photo that CameraHelper holds. Without one, PhotoObj's
        // defaults are used, such as 1280x720 at quality 100.
        photo = CameraHelper.getPendingPhoto() != null ? CameraHelper.getPendingPhoto() : new PhotoObj();
        // Holds the camera currently in use, which the switch button flips.
        frontCamera = photo.useFrontCam;
        ConfigManager config = ConfigManager.getInstance(this);

        FrameLayout root = new FrameLayout(this);
        preview = new Preview(this, photo.widthPx, photo.heightPx, frontCamera, photo.quality);
        root.addView(preview);
        focusView = new FocusView(this);
        // The preview and the focus view each hold the other.
        preview.setCameraCover(focusView);
        focusView.setCameraPreview(preview);
        root.addView(focusView);
        agent = new BaseCameraAgent(preview) {
        };
        // The hint shows only when tips are configured. -1 and -2 are MATCH_PARENT width and
        // WRAP_CONTENT height, and the margins come from the tips.
        if (photo.tipsConfig != null) {
            TextView tips = new TextView(this);
            tips.setText(photo.tipsConfig.msg);
            tips.setTextColor(photo.tipsConfig.color);
            tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, photo.tipsConfig.msgSize);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            params.setMargins(photo.tipsConfig.left, photo.tipsConfig.top, photo.tipsConfig.right, 0);
            root.addView(tips, params);
        }

        LinearLayout bar = new LinearLayout(this);
        ImageButton close = button(bar, config.getCameraCloseBtn());
        // Close is GONE when the photo isn't cancelable, so the user can leave only by shooting.
        close.setVisibility(photo.cancelable ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        button(bar, config.getCameraShootBtn()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shoot();
            }
        });
        button(bar, config.getCameraSwitchBtn()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frontCamera = !frontCamera;
                preview.switchToCamera(frontCamera);
            }
        });
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(-2, -2);
        // The bar wraps its buttons and sits at the bottom centre.
        barParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        root.addView(bar, barParams);
        setContentView(root);
    }

    /**
     * Adds an image button to the bar, so call order sets the order in the row: close, shoot,
     * switch.
     */
    private ImageButton button(LinearLayout bar, android.graphics.drawable.Drawable image) {
        ImageButton button = new ImageButton(this);
        button.setImageDrawable(image);
        bar.addView(button);
        return button;
    }

    /**
     * Takes the picture and writes it to the output file.
     */
    public void shoot() {
        // The agent shoots with the photo's settings, and the callback passes the taken bytes to
        // onPicture.
        agent.takePicture(photo, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                onPicture(data);
            }
        });
    }

    /**
     * Writes the picture and hands it to the plugin; a refused photo (no face) keeps the camera.
     */
    public void onPicture(byte[] data) {
        // try-with-resources closes the stream. A failed write ends the activity canceled before
        // anything is delivered.
        try (FileOutputStream out = new FileOutputStream(output)) {
            out.write(data);
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // deliverPhoto reads the pending photo and the written picture back through CameraHelper,
        // so the write above has to finish first.
        int delivered = SignPluginAPI.deliverPhoto(this);
        // When no face is found, a toast asks for another shot and the activity stays open; the
        // next shot rewrites the same file.
        if (delivered == SignPluginAPI.ERROR_NO_FACE) {
            Toast.makeText(this, "未检测到人脸，请重新拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        // ERROR_RECORDING, meaning the picture couldn't be loaded, ends the activity canceled.
        // SUCCESS ends it OK.
        setResult(delivered == SignPluginAPI.ERROR_RECORDING ? RESULT_CANCELED : RESULT_OK);
        finish();
    }
}
