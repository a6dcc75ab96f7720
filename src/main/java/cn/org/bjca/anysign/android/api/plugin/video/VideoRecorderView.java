/*
 * Records camera video with microphone audio as MPEG-4 into one fixed file in the app's cache,
 * showing the recording on this SurfaceView. startVideo sets up and starts a MediaRecorder and
 * posts timeUp on the main-thread handler for maxSeconds later; timeUp stops the recording and
 * shows the end dialog. Recording again calls the listener and then startVideo, which writes the
 * same file anew; saving only tells the listener. stopVideo is the one teardown path, used by
 * timeUp, by a failed start and by callers.
 */
package cn.org.bjca.anysign.android.api.plugin.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * Video evidence of a signature: records the camera into a file for at most maxSeconds, showing
 * the recording on this view. When the time is up, a dialog with message asks whether to keep
 * the video or record again.
 */
public class VideoRecorderView extends SurfaceView {
    public MediaRecorder recorder;
    public File file;
    public int maxSeconds;
    public String message;
    public boolean recording;
    public BJCAVideoDialogLinstener dialogListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper, so the dialog is built on the UI thread.
     */
    public final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            stopVideo();
            showEndDialog();
        }
    };

    public VideoRecorderView(Context context, int maxSeconds, String message) {
        super(context);
        this.maxSeconds = maxSeconds;
        this.message = message;
        // The same path on every call, so a new recording replaces the last one.
        file = new File(context.getCacheDir(), "anysign_video.mp4");
    }

    public void setDialogListener(BJCAVideoDialogLinstener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Starts recording; false when the camera or the recorder cannot be had.
     */
    public boolean startVideo() {
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // output, then prepare before start; calls out of order throw IllegalStateException,
            // which the catch below turns into false.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The recorder's own limit and the posted timeUp both use maxSeconds; a limit of 10
            // gives 10000 ms for each.
            recorder.setMaxDuration(maxSeconds * 1000);
            recorder.setOutputFile(file.getAbsolutePath());
            SurfaceHolder holder = getHolder();
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
            recording = true;
            // Posted only after start succeeded, so a failed start never shows the end dialog.
            handler.postDelayed(timeUp, maxSeconds * 1000L);
            return true;
        } catch (IOException | RuntimeException e) {
            // Releases whatever was set up, leaving recorder null and recording false.
            stopVideo();
            return false;
        }
    }

    public void stopVideo() {
        // Removes a pending timeUp, so stopping early shows no end dialog.
        handler.removeCallbacks(timeUp);
        if (recorder != null) {
            try {
                // stop is only called after a successful start; stop throws a RuntimeException
                // when no valid data was recorded, which is caught so release still runs.
                if (recording) {
                    recorder.stop();
                }
            } catch (RuntimeException e) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * The path of the recorded video.
     */
    public String ReadFile() {
        return file.getAbsolutePath();
    }

    public void showEndDialog() {
        new AlertDialog.Builder(getContext()).setMessage(message)
                .setPositiveButton("重新录制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogListener != null) {
                            dialogListener.onRerecording();
                        }
                        // Starts a new recording into the same file after the listener has been
                        // told.
                        startVideo();
                    }
                })
                .setNegativeButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogListener != null) {
                            dialogListener.onSave();
                        }
                    }
                }).show();
    }
}
