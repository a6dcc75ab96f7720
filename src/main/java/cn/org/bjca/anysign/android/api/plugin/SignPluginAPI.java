/*
 * Gathers photo and audio evidence for a signature and reports it through one static
 * OnRecordStatusListener shared by all instances. takePicture stores the PhotoObj as
 * CameraHelper's pending photo and launches the camera, which later calls deliverPhoto to read
 * that photo back and deliver the picture. Audio uses one MediaRecorder writing AMR to a fixed
 * cache file. startAudioRecording starts it and either shows a stop/save dialog or schedules a
 * stop at the limit on the main-thread handler. stopAudioRecording ends it and, when saving,
 * passes the file's bytes on. finalizeAPI stops recording and clears the listener and the pending
 * photo.
 */
package cn.org.bjca.anysign.android.api.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.CameraHelper;
import cn.org.bjca.anysign.android.api.plugin.putils.BitmapUtil;
import cn.org.bjca.anysign.plugins.AnySignFaceDetector;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Evidence taken beside a signature: a photo through the plugin camera, and an audio recording.
 * What is saved goes to the record status listener as bytes (JPEG or the recorded audio).
 */
public class SignPluginAPI {
    /**
     * Result codes returned by these methods, where 0 is success.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR_API_NOT_INITED = 31000101;
    public static final int ERROR_PERMISSION_DENIED = 31000601;
    public static final int ERROR_RECORDING = 31000602;
    public static final int ERROR_NO_FACE = 31000603;
    /**
     * Static, so the camera's static deliverPhoto call reaches the same listener. Setting it on
     * any instance replaces it for all instances.
     */
    public static OnRecordStatusListener recordStatusListener;
    public Activity activity;
    public MediaRecorder recorder;
    /**
     * One fixed file, so each recording overwrites the last one.
     */
    public File audioFile;
    /**
     * Main-looper handler for the timed stop. Every stop clears its pending callbacks.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SignPluginAPI(Activity activity) {
        this.activity = activity;
        audioFile = new File(activity.getCacheDir(), "anysign_audio.amr");
    }

    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        recordStatusListener = listener;
    }

    /**
     * Opens the plugin camera for a photo with the given settings.
     */
    public int takePicture(PhotoObj photo) {
        if (activity == null) {
            return ERROR_API_NOT_INITED;
        }
        // Only checks the permission and never requests it; a denied camera just returns the error
        // code.
        if (!granted(Manifest.permission.CAMERA)) {
            return ERROR_PERMISSION_DENIED;
        }
        // The pending photo is set before launching because the camera screen and deliverPhoto
        // both read it.
        CameraHelper.setPendingPhoto(photo);
        CameraHelper.getInstance(activity).launchCameraActivity(activity);
        return SUCCESS;
    }

    /**
     * Called by the camera once the picture is written: the photo is processed as the pending
     * settings ask (size, grey), checked for a face when asked, and handed to the listener.
     * Returns the result code.
     */
    public static int deliverPhoto(Context context) {
        PhotoObj photo = CameraHelper.getPendingPhoto();
        Bitmap bitmap = CameraHelper.getInstance(context).loadProcessedBitmap();
        // A picture that can't be loaded is reported as ERROR_RECORDING, which the camera turns
        // into RESULT_CANCELED.
        if (bitmap == null) {
            return ERROR_RECORDING;
        }
        // A photo is refused only when detection and forced rejection are both on and the detector
        // counts 0 faces. Without pending settings, the photo passes.
        if (photo != null && photo.openFaceDetection && photo.forceRejectWhenNoFaces
                && AnySignFaceDetector.doFaceDetect(bitmap) == 0) {
            return ERROR_NO_FACE;
        }
        // JPEG quality falls back to 100 when there are no pending settings.
        byte[] jpeg = BitmapUtil.getByteJpg(photo == null ? 100 : photo.quality, bitmap);
        if (recordStatusListener != null) {
            recordStatusListener.onDataSaved(MediaType.MEDIA_TYPE_PHOTO, jpeg);
        }
        return SUCCESS;
    }

    /**
     * Records audio from the microphone, at most obj.maxDuration seconds. With the audio screen,
     * the user stops and saves there; without it, recording stops at the limit and is saved.
     */
    public int startAudioRecording(AudioObj obj) {
        if (activity == null) {
            return ERROR_API_NOT_INITED;
        }
        if (!granted(Manifest.permission.RECORD_AUDIO)) {
            // Unlike the camera check, a denied microphone is also reported to the listener.
            if (recordStatusListener != null) {
                recordStatusListener.onPermissionDenied();
            }
            return ERROR_PERMISSION_DENIED;
        }
        if (!startRecorder(obj.maxDuration)) {
            return ERROR_RECORDING;
        }
        // With the screen shown, no timer is set; the recorder's own max duration still limits
        // capture.
        if (obj.showAudioUI) {
            showAudioUI();
        } else {
            // The limit in seconds becomes milliseconds as a long, so 60 becomes 60000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopAudioRecording(true);
                }
            }, obj.maxDuration * 1000L);
        }
        return SUCCESS;
    }

    private boolean granted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean startRecorder(int maxDuration) {
        // Any earlier recording is stopped unsaved first, and its timer is cancelled.
        stopAudioRecording(false);
        try {
            // MediaRecorder needs this call order: source, format, encoder, then output, prepare
            // and start. A failure at any step lands in the catch.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setMaxDuration(maxDuration * 1000);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // The half-built recorder is released so the microphone is freed. The false result
            // becomes ERROR_RECORDING.
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            return false;
        }
        if (recordStatusListener != null) {
            recordStatusListener.onStartRecording();
        }
        return true;
    }

    /**
     * Stops the recording; when saved, the recorded bytes go to the listener.
     */
    public void stopAudioRecording(boolean save) {
        // The pending timed stop is cleared first, so a manual stop isn't followed by a second
        // timed one.
        handler.removeCallbacksAndMessages(null);
        if (recorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when nothing was captured. The recorder is still
            // released after it.
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded
        }
        recorder.release();
        recorder = null;
        // Without a listener, nothing is reported and the audio stays only in the cache file.
        if (recordStatusListener != null) {
            recordStatusListener.onStopRecording();
            if (save) {
                byte[] data = null;
                try {
                    // If reading the file fails, onDataSaved receives null.
                    data = Files.readAllBytes(audioFile.toPath());
                } catch (IOException e) {
                    // the file was not written
                }
                recordStatusListener.onDataSaved(MediaType.MEDIA_TYPE_AUDIO, data);
            }
        }
    }

    private void showAudioUI() {
        ConfigManager config = ConfigManager.getInstance(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackground(config.getAudioBackground());
        // Not cancelable, so the dialog closes only through its stop or save button.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(false).create();
        ImageButton stop = new ImageButton(activity);
        stop.setImageDrawable(config.getAudioBtnStopRecording());
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop discards the recording, while save delivers its bytes before the dialog
                // closes.
                stopAudioRecording(false);
                dialog.dismiss();
            }
        });
        ImageButton save = new ImageButton(activity);
        save.setImageDrawable(config.getAudioBtnSave());
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAudioRecording(true);
                dialog.dismiss();
            }
        });
        layout.addView(stop);
        layout.addView(save);
        dialog.show();
    }

    /**
     * Releases the recorder and the listener.
     */
    public void finalizeAPI() {
        // Stops unsaved and drops the static listener. It also clears the pending photo, so a
        // camera opened later without one uses defaults.
        stopAudioRecording(false);
        recordStatusListener = null;
        CameraHelper.clearPendingPhoto();
    }
}
