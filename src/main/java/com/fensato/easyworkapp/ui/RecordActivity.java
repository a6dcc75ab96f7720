/*
 * Combines three features on one screen: recording microphone audio to an .m4a file with a seconds
 * counter, playing back a file picked through RecordingDialog, and speech-to-text through the
 * SDK's SpeechRecognizer. The start button creates the MediaRecorder and a worker thread that
 * posts counts to the main-thread handler. The stop button stops the recorder and clears the
 * recording flag so the thread exits. Recognition clears earlier output, applies parameters from
 * the shared settings file, and assembles results by sentence number in appendResult. onDestroy
 * releases the recorder, player and recognizer and drops pending timer messages.
 */
package com.fensato.easyworkapp.ui;

import android.Manifest;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.app.MyApplication;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.res.config.AppConfig;
import app.download.SpeechJsonParser;
import app.recording.RecordingDialog;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordActivity extends AppCompatActivity {

    public static String TAG = RecordActivity.class.getSimpleName();

    /**
     * Requests RECORD_AUDIO, and when the permission is granted the speech SDK is initialised
     * again through MyApplication.
     */
    public ActivityResultLauncher<String> permissionLauncher;


    public String filePath;
    public String fileName;
    public Button settingsButton;
    public Button startButton;
    public Button stopButton;
    public Button playButton;
    public TextView timerText;
    public String pickedPath;
    public MediaRecorder recorder;
    public MediaPlayer player;
    /**
     * The UI thread writes this flag and the timer thread reads it, so it is volatile; clearing it
     * ends the tickTimer loop after its current sleep.
     */
    public volatile boolean recording;
    /**
     * Holds the most recently started timer thread, and tickTimer compares itself against it so
     * that a replaced thread stops without touching the counter.
     */
    public volatile Thread recordThread;
    /**
     * Counts elapsed whole seconds; it is incremented only by the timer thread and reset to 0 both
     * on start and when the current thread ends.
     */
    public int seconds;

    //语音听写类相关
    public SpeechRecognizer recognizer;
    public RecognizerDialog dialog;
    public SharedPreferences prefs;
    //语音转写结果
    public EditText resultEdit;
    public Button recognizeButton;
    /**
     * Selects how recognizerListener handles results: "json" goes through appendResult, "plain"
     * appends the raw string, and any other value discards them.
     */
    public String resultType = "json";

    //toast提示
    public Toast toast;
    /**
     * With "zh_cn", configureRecognizer also sets the accent from preferences; any other value is
     * passed to the recognizer as the language unchanged.
     */
    public String language = "zh_cn";
    public int errorCode = 0;
    /**
     * Used only in the plain result mode, and emptied before each recognition.
     */
    public StringBuffer resultBuffer = new StringBuffer();
    /**
     * Keyed by the sentence number sn of each result; insertion order keeps the sentences in the
     * order they first arrived.
     */
    public HashMap<String, String> results = new LinkedHashMap<String, String>();

    /**
     * 初始化监听器
     */
    public InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A code of zero means success, and any other code is shown to the user.
            if (code != 0) {
                showToast("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * 听写UI监听器
     */
    public RecognizerDialogListener dialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean b) {
            // The last-result flag is ignored here, so every partial result from the dialog goes
            // through appendResult.
            appendResult(results);
        }

        @Override
        public void onError(SpeechError speechError) {
            showToast(speechError.getPlainDescription(true));
        }
    };


    /**
     * 听写监听器
     */
    public RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            Log.d(TAG, "onError " + error.getPlainDescription(true));
            showToast(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            showToast("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            if (isLast) {
                Log.d(TAG, "onResult 结束");
            }

            if (resultType.equals("json")) {
                appendResult(results);
            } else if (resultType.equals("plain")) {
                resultBuffer.append(results.getResultString());
                resultEdit.setText(resultBuffer.toString());
                resultEdit.setSelection(resultEdit.length());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // This fires repeatedly while the user speaks, and each call replaces the previous
            // toast through showToast.
            showToast("当前正在说话，音量大小 = " + i + " 返回音频数据 = " + bytes.length);
        }
    };

    public RecordActivity() {
        String audioDemoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audiodemo/";
        // The launcher has to be registered before the activity starts, so it is created in the
        // constructor rather than in onCreate.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                MyApplication.initSpeech(this);
            }
        });
    }

    //录音计时 定时器
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x101) {
                int count = (int) msg.obj;
                Log.d("meidaRe", "count == " + count);
                timerText.setText(formatSeconds(count));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        settingsButton = (Button) findViewById(R.id.button_settings);
        playButton = findViewById(R.id.button_play);
        startButton = (Button) findViewById(R.id.button_start);
        stopButton = (Button) findViewById(R.id.button_stop);
        timerText = (TextView) findViewById(R.id.text_timer);
        recognizeButton = (Button) findViewById(R.id.recognize_btn);
        resultEdit = (EditText) findViewById(R.id.result);

        MyApplication.initSpeech(this);
        // The SDK is initialised once here and again in the launcher callback if the permission is
        // granted.
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog reports the chosen file's path, which is shown and stored as
                // pickedPath, the only path the play button uses.
                RecordingDialog dialog = RecordingDialog.withCallback(new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        TextView pathText = findViewById(R.id.text_path);
                        pathText.setText(data);
                        pickedPath = data;
                    }
                });
                dialog.show(getSupportFragmentManager(), RecordingDialog.class.getSimpleName());

                // On cancel the dialog is dismissed, and its own recording is stopped if it is
                // still running.
                dialog.setCallback(new RecordingDialog.RecordingCallback() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        if (dialog.isRecording()) {
                            dialog.startOrStopRecording(false);
                        }
                    }
                });
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(pickedPath)) {
                    startPlayback(new File(pickedPath));
                } else {
                    ToastUtils.show("请先进行录音");
                }

            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are toggled before startRecording runs; if it failed, recorder is
                // null, the toggle is undone and no timer starts.
                startButton.setEnabled(false);
                stopButton.setEnabled(true);
                startRecording();
                if (recorder == null) {
                    startButton.setEnabled(true);
                    stopButton.setEnabled(false);
                    return;
                }
                // The flag and the counter are set before the thread starts, so the loop condition
                // holds on its first check.
                recording = true;
                seconds = 0;

                recordThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        tickTimer();
                    }
                });

                recordThread.start();
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(true);
                stopButton.setEnabled(false);
                // Clearing the flag after the recorder stops lets the timer thread exit within
                // about a second and post 0.
                stopRecording();
                recording = false;
            }
        });

        //语言转写
        recognizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recognizer is null when its creation failed, and recognition cannot proceed
                // without it.
                if (null == recognizer) {
                    showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
                    return;
                }

                // Output from any earlier session is cleared so the new transcript starts empty.
                resultBuffer.setLength(0);
                resultEdit.setText(null);
                results.clear();
                //清空参数
                configureRecognizer();

                // The preference defaults to true, so the SDK dialog is used unless the setting
                // turns it off.
                boolean isShowDialog = prefs.getBoolean(getString(R.string.pref_key_iat_show), true);
                if (isShowDialog) {
                    //显示听写对话框
                    dialog.setListener(dialogListener);
                    dialog.show();
                    showToast(getString(R.string.text_begin));
                } else {
                    //不显示听写对话框 监听返回结果回调
                    errorCode = recognizer.startListening(recognizerListener);
                    // startListening returns 0 on success; any other value is shown as the error
                    // code.
                    if (errorCode != 0) {
                        showToast("听写失败,错误码：" + errorCode + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                    } else {
                        showToast(getString(R.string.text_begin));
                    }
                }

            }
        });
        //初始化听写Recognizer对象
        recognizer = SpeechRecognizer.createRecognizer(this, initListener);
        dialog = new RecognizerDialog(this, initListener);
        // configureRecognizer reads the language, endpoint and punctuation settings from this same
        // preferences file.
        prefs = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared first so the timer thread stops posting, and the removal at the end
        // drops counts already queued.
        recording = false;
        if (recorder != null) {
            stopRecording();
        }
        if (player != null) {
            stopPlayer();
        }
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns a plain decimal with no minutes, so 65 gives "65".
     */
    public static String formatSeconds(int secs) {
        return secs + "";
    }

    /**
     * Runs on the worker thread. It posts the elapsed count about once a second while recording is
     * true, then, unless a newer timer thread has replaced it, resets seconds to 0 and posts that once.
     */
    public final void tickTimer() {
        // Example: after start, the first pass posts 1 at once and then 2 a second later; when
        // stop clears the flag during a sleep, the loop ends on waking and posts 0. If start is
        // pressed again before that, recordThread points at the new thread and the old one returns
        // at the identity check below.
        while (recording && recordThread == Thread.currentThread()) {
            Log.d("mediaRe", "正在录音");
            seconds++;
            Message msg = Message.obtain();
            msg.what = 0x101;
            msg.obj = seconds;
            handler.sendMessage(msg);
            try {
                // An interrupt is only printed, and the loop goes on to recheck its condition.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.d("mediaRec", "结束录音");
        if (recordThread != Thread.currentThread()) {
            return;
        }
        seconds = 0;
        Message msg = Message.obtain();
        msg.what = 0x101;
        msg.obj = seconds;
        handler.sendMessage(msg);
    }

    public final void startPlayback(File file) {
        // Any earlier player is released first, so only one file plays at a time.
        if (player != null) {
            stopPlayer();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the player releases itself and clears the field, so the next
                    // playback builds a fresh instance.
                    stopPlayer();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlayer();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            player.setVolume(1.0f, 1.0f);
            player.setLooping(false);
            // prepare is synchronous, so a bad path or an unsupported file throws here and the
            // catch releases the player.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayer();
        }
    }

    public final void stopPlayer() {
        try {
            // stop throws IllegalStateException when the player was never prepared or started, as
            // on the failure path, and catching it lets release still run.
            player.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        player.release();
        player = null;
    }

    /**
     * 开始录音
     */
    public void startRecording() {

        // An existing recorder is reused; on failure either catch releases it and sets the field
        // to null, which the start button checks.
        if (this.recorder == null) {
            this.recorder = new MediaRecorder();
        }
        try {
            // MediaRecorder needs source, format and encoder set in this order before the output
            // file and prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
            // 设置输出文件格式为 MPEG-4
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // AAC
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // The name is the date and time down to the second, so two recordings started within
            // the same second get the same file name.
            fileName = DateFormat.format("yyyyMMdd_HHmmss",
                    Calendar.getInstance(Locale.CHINA)) + ".m4a";

            this.filePath = AppConfig.audioDir + fileName;
            recorder.setOutputFile(this.filePath);

            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException e) {
            Log.i("mediaEr", "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
            recorder.release();
            recorder = null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("mediaEr", "call startAmr(File mRecAudioFile) failed!"
                    + e.getMessage());
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start, and the catch then deletes the partial file.
            recorder.stop();
            recorder.release();
            recorder = null;
            // filePath is cleared after every stop, so it holds a path only while a recording is
            // in progress.
            filePath = "";
        } catch (RuntimeException e) {
            Log.e("mediaR", e.toString());
            recorder.reset();
            recorder.release();
            recorder = null;
            // 删除文件
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            filePath = "";
        }
    }

    /**
     * 听写结果
     */
    public final void appendResult(RecognizerResult results) {
        String text = SpeechJsonParser.parse(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A repeated sn overwrites its earlier text in place and keeps its position, and a failed
        // parse stores under the null key. Example: sn 1 gives "你好" and sn 2 gives "世界", so the
        // box shows "你好世界".
        this.results.put(sn, text);
        // This local buffer shadows the field and is rebuilt from the map on every call, so the
        // text box always shows the whole transcript.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : this.results.keySet()) {
            resultBuffer.append(this.results.get(key));
        }
        resultEdit.setText(resultBuffer.toString());
    }

    /**
     * 参数设置
     */
    public void configureRecognizer() {
        //设置听写引擎
        recognizer.setParameter("params", null);
        // After all earlier parameters are cleared, the engine and a JSON result type are set
        // again; appendResult expects JSON results.
        recognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");

        // For Chinese the accent comes from preferences and defaults to "mandarin".
        if (language.equals("zh_cn")) {
            String lag = prefs.getString("iat_language_preference",
                    "mandarin");
            Log.e(TAG, "language = " + language);
            // 设置语言
            recognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            recognizer.setParameter("accent", lag);
        } else {

            recognizer.setParameter("language", language);
        }
        Log.e(TAG, "last language:" + recognizer.getParameter("language"));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", prefs.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", prefs.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", prefs.getString("iat_punc_preference", "1"));

        // 设置音频保存格式与路径
        recognizer.setParameter("audio_format","wav");
        // Each session's audio is written to iat.wav in the app's external "msc" directory,
        // replacing the previous session's file.
        recognizer.setParameter("asr_audio_path", getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav");

    }

    public final void showToast(String var) {
        // The previous toast is cancelled so that a new message replaces it instead of queueing
        // behind it.
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(getApplicationContext(), var, Toast.LENGTH_SHORT);
        toast.show();
    }
}
