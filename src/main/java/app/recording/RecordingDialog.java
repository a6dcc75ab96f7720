/*
 * DialogFragment that builds its layout in code and drives one MediaRecorder through a start/stop
 * toggle. The record button calls startOrStopRecording with the opposite of recording.
 * startRecording writes an AAC file under AppConfig.audioDir and posts ticker, and stopRecording
 * releases the recorder and returns the path. The stop branch passes that path to resultCallback
 * and dismisses the dialog, while cancel goes to callback when one is set. onDestroyView stops a
 * live recording without reporting it.
 */
package app.recording;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.io.File;
import java.util.Locale;

import app.res.config.AppConfig;

/**
 * 录音对话框：按钮开始录音，再按一次停止，录好的文件路径交给回调；停止时没有录音则回调空串
 */
public class RecordingDialog extends DialogFragment {
    /**
     * Set by withCallback; it receives one string for each startOrStopRecording(false) call,
     * either the file path or an empty string.
     */
    public CallBackFunction resultCallback;
    /**
     * Only the cancel button reads this; when it is set the dialog does not dismiss itself and
     * leaves that to onCancel.
     */
    public RecordingCallback callback;
    /**
     * Non-null only between a successful startRecording and the next stopRecording.
     */
    public MediaRecorder recorder;
    public File outputFile;
    public boolean recording;
    /**
     * Wall-clock start time in milliseconds, from which ticker computes the elapsed time.
     */
    public long startTime;
    public TextView timerText;
    public Button recordButton;
    /**
     * Bound to the main looper so ticker can update timerText on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recording && timerText != null) {
                // Example: 125000 ms elapsed gives 125 s, shown as 02:05; the runnable reposts
                // itself only while recording is true.
                long seconds = (System.currentTimeMillis() - startTime) / 1000;
                timerText.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static RecordingDialog withCallback(CallBackFunction resultCallback) {
        RecordingDialog dialog = new RecordingDialog();
        dialog.resultCallback = resultCallback;
        return dialog;
    }

    public void setCallback(RecordingCallback callback) {
        this.callback = callback;
    }

    public boolean isRecording() {
        return recording;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 24 dp converted to pixels; at density 2.0 this gives 48 px on each side.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        timerText = new TextView(requireContext());
        timerText.setText("00:00");
        timerText.setTextSize(24);
        root.addView(timerText);
        recordButton = new Button(requireContext());
        recordButton.setText("开始录音");
        // One button both starts and stops: it passes true while idle and false while recording.
        recordButton.setOnClickListener(v -> startOrStopRecording(!recording));
        root.addView(recordButton);
        Button cancelButton = new Button(requireContext());
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            } else {
                dismiss();
            }
        });
        root.addView(cancelButton);
        return root;
    }

    /**
     * true starts a recording; false stops it and hands the file's path (or "" when nothing was
     * recorded) to the result callback.
     */
    public void startOrStopRecording(boolean start) {
        if (start) {
            // Prevents a second MediaRecorder from being created while one is already running.
            if (!recording) {
                startRecording();
            }
        } else {
            // Runs even when nothing is recording, and in that case the callback receives an empty
            // string.
            String path = stopRecording();
            if (resultCallback != null) {
                resultCallback.onCallBack(path);
            }
            // dismissAllowingStateLoss does not throw if the host state was already saved, and
            // isAdded skips the call when the fragment is detached.
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    }

    public void startRecording() {
        File dir = new File(AppConfig.audioDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current time in milliseconds, so each recording gets a new file.
        outputFile = new File(dir, System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, output format, encoder, file, prepare, then
        // start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the recorder is released and both fields are cleared, so recording
            // stays false and no ticker runs.
            recorder.release();
            recorder = null;
            outputFile = null;
            return;
        }
        // Set only after start succeeded; this is what lets stopRecording report a path.
        recording = true;
        startTime = System.currentTimeMillis();
        if (recordButton != null) {
            recordButton.setText("停止录音");
        }
        handler.post(ticker);
    }

    public String stopRecording() {
        String path = "";
        if (recorder != null) {
            try {
                recorder.stop();
                // The path is taken only when stop succeeds; otherwise it stays empty.
                path = outputFile.getAbsolutePath();
            } catch (RuntimeException e) {
                // stop fails when nothing was captured
                e.printStackTrace();
            }
            // Release runs whether or not stop threw, which frees the microphone.
            recorder.release();
            recorder = null;
        }
        // The state and the timer are reset even when no recorder existed.
        recording = false;
        handler.removeCallbacks(ticker);
        if (recordButton != null) {
            recordButton.setText("开始录音");
        }
        return path;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recording still running when the view goes is stopped so that the recorder is
        // released; its path is discarded and resultCallback is not called.
        if (recording) {
            stopRecording();
        }
    }

    public interface RecordingCallback {
        void onCancel();
    }
}
