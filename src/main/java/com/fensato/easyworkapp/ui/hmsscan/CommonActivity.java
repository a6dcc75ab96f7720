/*
 * Runs a camera preview screen that decodes through a ScanDecoder and can also send a picked
 * gallery image to OcrViewModel for recognition. onCreate reads the decode mode and scan type from
 * the launching intent, sizes the preview and wires the buttons. onResume opens the camera once
 * the SurfaceHolder reports a surface, and onPause releases both the decoder and the camera. The
 * recognizing flag is shared by the capture, album and back paths and blocks them while a picked
 * image is being recognized. Recognition results, empty or not, reach the decoder as a message
 * whose what is 0.
 */
package com.fensato.easyworkapp.ui.hmsscan;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.fensato.easyworkapp.ui.hmsscan.draw.ScanResultView;

import app.download.picker.UriUtils;
import app.scan.CameraController;
import app.scan.ScanDecoder;
import app.viewmodel2.OcrViewModel;

import app.util.StringUtils;
import app.util.ToastUtils;

import java.io.IOException;

import org.json.JSONObject;

public class CommonActivity extends FragmentActivity {
    public SurfaceHolder surfaceHolder;
    public CameraController cameraManager;
    /**
     * Set by SurfaceCallback when a surface appears and cleared when it is destroyed; onResume
     * uses it to choose between opening the camera at once and waiting for the callback.
     */
    public boolean surfaceCreated;
    /**
     * Built on demand by initCamera, the capture button or a recognition result, each time with
     * the current mode, view model and scan type; onPause nulls it so the next use builds a fresh
     * one.
     */
    public ScanDecoder decodeHandler;
    public SurfaceCallback surfaceCallback;
    public ImageView backButton;
    public ImageView captureButton;
    public ImageView albumButton;
    /**
     * Taken from the intent extra "decode_mode", falling back to defaultDecodeMode when the extra
     * is absent.
     */
    public int decodeMode;
    public int defaultDecodeMode = 444;
    public ImageView hintIcon;
    public TextView titleText;
    public ScanResultView resultView;
    /**
     * True from the start of recognizeImage until its token or result callback finishes; while
     * set, capture, album and back presses show a toast instead of acting.
     */
    public boolean recognizing = false;
    public OcrViewModel viewModel = null;
    /**
     * Read from the intent extra "type" at the end of onCreate; 0 selects ID card recognition and
     * any other value general text.
     */
    public int scanType = 0;

    public CommonActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on, so the preview does not dim while the user aims.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android only accepts window features requested before
        // setContentView, so this call must stay above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(com.fensato.easyworkapp.R.layout.activity_scan_common);
        this.decodeMode = this.getIntent().getIntExtra("decode_mode", this.defaultDecodeMode);
        this.hintIcon = (ImageView)this.findViewById(com.fensato.easyworkapp.R.id.ji_hint_icon);
        this.titleText = (TextView)this.findViewById(com.fensato.easyworkapp.R.id.title_text);
        // In modes 555 and 444 the hint icon is hidden and the tip text fades from full to zero
        // alpha over 3000 ms, after which the end listener removes the title from layout.
        if (this.decodeMode == 555 || this.decodeMode == 444) {
            this.hintIcon.setVisibility(View.INVISIBLE);
            this.titleText.setText(com.fensato.easyworkapp.R.string.ocr_scan_tip);
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    if (CommonActivity.this.titleText != null) {
                        CommonActivity.this.titleText.setVisibility(View.GONE);
                    }

                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            animation.setDuration(3000L);
            this.titleText.startAnimation(animation);
        }

        this.cameraManager = new CameraController();
        this.surfaceCallback = new SurfaceCallback();
        SurfaceView surfaceView = (SurfaceView)this.findViewById(com.fensato.easyworkapp.R.id.preview_view);
        this.adjustPreviewSize(surfaceView);
        this.surfaceHolder = surfaceView.getHolder();
        // Starts false, so the first onResume registers surfaceCallback and the camera opens only
        // after the surface exists.
        this.surfaceCreated = false;
        this.initBackButton();
        this.initAlbumButton();
        this.resultView = (ScanResultView)this.findViewById(com.fensato.easyworkapp.R.id.result_view);
        this.captureButton = (ImageView)this.findViewById(com.fensato.easyworkapp.R.id.capture_button);
        this.captureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CommonActivity.this.recognizing) {
                    ToastUtils.showToast("图片识别中请稍后拍照识别...");
                } else {
                    // The decoder may have been released by onPause, so it is rebuilt here;
                    // viewModel and scanType are read at click time, after onCreate has set them.
                    if (CommonActivity.this.decodeHandler == null) {
                        CommonActivity.this.decodeHandler = new ScanDecoder(CommonActivity.this, CommonActivity.this.cameraManager, CommonActivity.this.decodeMode, viewModel, scanType);
                    }

                    CommonActivity.this.decodeHandler.startZoomPreview(1.0D, 100);
                }
            }
        });

        // NewInstanceFactory builds OcrViewModel through its no-argument constructor, and the
        // provider keeps one instance per activity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(OcrViewModel.class);

        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, scanType stays 0 and recognition uses the ID card path.
            scanType = intent.getIntExtra("type", 0);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        // The decoder is released before the camera it reads from, and nulled so a later resume or
        // click builds a new one.
        if (this.decodeHandler != null) {
            this.decodeHandler.release();
            this.decodeHandler = null;
        }

        this.cameraManager.release();
        // The callback is removed only while still waiting for a surface, the same case in which
        // onResume adds it, so each add has a matching removal.
        if (!this.surfaceCreated) {
            this.surfaceHolder.removeCallback(this.surfaceCallback);
        }

        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // A surface that outlived the pause lets the camera reopen directly; otherwise opening
        // waits for SurfaceCallback.surfaceCreated.
        if (this.surfaceCreated) {
            this.initCamera();
        } else {
            this.surfaceHolder.addCallback(this.surfaceCallback);
        }

    }

    public final void initBackButton() {
        this.backButton = (ImageView)this.findViewById(com.fensato.easyworkapp.R.id.back_button);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only modes 555 and 444 set RESULT_CANCELED before finishing; other modes finish
                // with whatever result was already set.
                if (CommonActivity.this.decodeMode == 555 || CommonActivity.this.decodeMode == 444) {
                    CommonActivity.this.setResult(RESULT_CANCELED);
                }

                CommonActivity.this.finish();
            }
        });
    }

    public final void initAlbumButton() {
        this.albumButton = (ImageView)this.findViewById(com.fensato.easyworkapp.R.id.album_button);
        this.albumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CommonActivity.this.recognizing) {
                    ToastUtils.showToast("图片识别中请稍后选图识别...");
                } else {
                    // The pick result returns to onActivityResult under request code 4371, which
                    // is the only code that method handles.
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    CommonActivity.this.startActivityForResult(intent, 4371);
                }
            }
        });
    }

    // Scales the preview to cover the screen at a 1080x1920 ratio, centering the overflow with a negative margin.
    public final void adjustPreviewSize(SurfaceView mSurfaceView) {
        FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams)mSurfaceView.getLayoutParams();
        // If getSystemService returns null the layout params are left untouched.
        if (this.getSystemService(WINDOW_SERVICE) != null) {
            WindowManager wm = (WindowManager)this.getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float screenWidth = (float)point.x;
            float screenHeight = (float)point.y;
            float scaledX = screenWidth / 1080.0F;
            float scaledY = screenHeight / 1920.0F;
            float marginX;
            // Example: a 1080x2400 screen gives scaledX 1.0 and scaledY 1.25, so the else branch
            // sets width to 1350 and leftMargin to -135, cropping 135 px off each side. Equal
            // ratios also take the else branch with a zero margin.
            if (scaledX > scaledY) {
                surfaceParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                surfaceParams.height = (int)(1920.0F * scaledX);
                marginX = -((float)surfaceParams.height - screenHeight) / (float)2.0;
                // The int cast truncates toward zero, so an overflow under one pixel, such as
                // -0.5, leaves the margin unset.
                if ((int)marginX < 0) {
                    surfaceParams.topMargin = (int)marginX;
                }
            } else {
                surfaceParams.width = (int)(1080.0F * scaledY);
                surfaceParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                marginX = -((float)surfaceParams.width - screenWidth) / (float)2.0;
                if ((int)marginX < 0) {
                    surfaceParams.leftMargin = (int)marginX;
                }
            }
        }

    }

    /**
     * Opens the camera on the current holder, then builds the decoder if none exists; an
     * IOException is only logged, and since it skips the decoder step, decodeHandler stays null.
     */
    public final void initCamera() {
        try {
            this.cameraManager.openCamera(this.surfaceHolder);
            if (this.decodeHandler == null) {
                this.decodeHandler = new ScanDecoder(this, this.cameraManager, this.decodeMode, viewModel, scanType);
            }
        } catch (IOException e) {
            Log.w("CommonActivity", e);
        }

    }

    /**
     * Turns surface lifetime into the surfaceCreated flag so the camera opens once per new
     * surface.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {
        public void surfaceCreated(SurfaceHolder holder) {
            // Guards against opening the camera twice if a creation report arrives while the flag
            // is already set.
            if (!CommonActivity.this.surfaceCreated) {
                CommonActivity.this.surfaceCreated = true;
                CommonActivity.this.initCamera();
            }

        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing the flag makes the next onResume wait for a new surface instead of opening
            // the camera on one that is gone.
            CommonActivity.this.surfaceCreated = false;
        }
    }

    /**
     * Chains two LiveData requests: first an access token, then ID card or general text
     * recognition of the file at path using that token. The loading dialog and the recognizing
     * flag are cleared on each exit: a recognition result, an empty token, or an exception while
     * parsing the token response.
     */
    public void recognizeImage(String path) {
        ToastUtils.showLoading(this, "图片识别中...");
        this.recognizing = true;
        viewModel.requestAccessToken().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // getString throws JSONException when the key is missing, and the catch below
                    // then clears the loading state and reports failure.
                    String token = object.getString("access_token");
                    if (!StringUtils.isEmpty(token)) {
                        LiveData<String> liveData = null;
                        if (scanType == 0) {
                            liveData = viewModel.recognizeIdCard(path, token);
                        } else {
                            liveData = viewModel.recognizeGeneralText(path, token);
                        }
                        liveData.observe(CommonActivity.this, new Observer<String>() {

                            @Override
                            public void onChanged(String s) {
                                recognizing = false;
                                ToastUtils.dismissLoading();
                                if (!StringUtils.isEmpty(s)) {
                                    ToastUtils.showToast("识别成功...");
                                } else {
                                    ToastUtils.showToast("识别失败...");
                                }
                                // A null or empty result is sent as an empty string, so the
                                // decoder always receives a non-null obj.
                                Message message = new Message();
                                message.what = 0;
                                message.obj = StringUtils.isEmpty(s) ? "" : s;
                                // onPause may have released the decoder while recognition ran, so
                                // one is built here to receive the message.
                                if (decodeHandler == null) {
                                    decodeHandler = new ScanDecoder(CommonActivity.this, cameraManager, decodeMode, viewModel, scanType);
                                }
                                decodeHandler.sendMessage(message);
                            }
                        });
                    } else {
                        recognizing = false;
                        ToastUtils.dismissLoading();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    recognizing = false;
                    ToastUtils.dismissLoading();
                    ToastUtils.showToast("识别失败...");
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null uri or an unresolvable path ends the flow silently.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 4371) {
                Uri imageUri = data.getData();
                if (imageUri == null) {
                    return;
                }

                String path = UriUtils.getPath(this, imageUri);
                if (StringUtils.isEmpty(path)) {
                    return;
                }

                this.recognizeImage(path);
            }

        }
    }

    /**
     * Back is ignored while recognizing. Modes 555 and 444 report RESULT_CANCELED explicitly.
     */
    public void onBackPressed() {
        if (recognizing) {
            ToastUtils.showToast("图片识别中请稍后选图识别...");
        } else {
            if (this.decodeMode == 555 || this.decodeMode == 444) {
                this.setResult(RESULT_CANCELED);
            }

            this.finish();
        }
    }

}
