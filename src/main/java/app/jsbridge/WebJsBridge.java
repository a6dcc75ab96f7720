/*
 * Connects a BridgeWebView page to native Android features. The constructor registers named
 * handlers that the page calls with a string payload, and each handler, usually after a runtime
 * permission check, runs a native action: picking or capturing media, scanning or generating
 * codes, OCR, location, audio playback and recording, speech dictation, reading, encoding or
 * uploading files, or window control. Results go back through the page's CallBackFunction either
 * as a raw string or wrapped by sendResponse into a JSON object with code, oringnalData and data
 * fields; handler names ending in 1 mostly use the wrapped form. The context is cast to
 * WebViewActivity in most places, and the speech objects are created later on the supplied
 * Handler. Shared mutable state is the current MediaPlayer, which playAudioFile replaces and
 * stopAndReleasePlayer frees, and the dictation buffers, which startSpeechRecognition clears and
 * the listeners fill.
 */
package app.jsbridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.amap.api.location.AMapLocation;
import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.app.MyApplication;
import com.fensato.easyworkapp.module.HisLocationBean;
import com.fensato.easyworkapp.module.UserInfo;
import com.fensato.easyworkapp.ui.RecordActivity;
import com.fensato.easyworkapp.ui.hmsscan.CommonActivity;
import com.fensato.easyworkapp.ui.hmsscan.DefinedActivity;
import com.fensato.easyworkapp.ui.hmsscan.GenerateCodeActivity;
import com.fensato.easyworkapp.ui.webview.WebViewActivity;
import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.just.agentweb.AgentWeb;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.util.AppSession;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.dao.AppInfoRepository;
import app.recording.RecordingDialog;
import app.download.FileUtils2;
import app.download.SpeechJsonParser;
import app.download.MapNavigator;
import app.download.UserStore;
import app.download.picker.IntentLauncher;
import app.download.picker.MediaPicker;
import app.download.LocationHelper;
import app.viewmodel2.OcrViewModel;
import app.network.ProgressListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridge {

    /**
     * Log tag that the inner listeners read through getTag; its value is the simple name of
     * RecordActivity, not of this class.
     */
    public static String tag = RecordActivity.class.getSimpleName();
    /**
     * Must be a WebViewActivity: the constructor, pickers, launchers and UI handlers all cast it
     * to that type, and requestPermissions casts it to FragmentActivity.
     */
    public final Context context;
    /**
     * Page-side bridge; the constructor registers every handler on it once, and
     * notifyAppBackground calls page handlers through it.
     */
    public final BridgeWebView bridgeWebView;
    /**
     * The only player the bridge currently owns; playAudioFile releases the previous one before
     * replacing it, and stopAndReleasePlayer sets it back to null.
     */
    public MediaPlayer mediaPlayer;

    // 语音听写对象
    public SpeechRecognizer recognizer;
    // 语音听写UI
    public RecognizerDialog recognizerDialog;
    // 用HashMap存储听写结果
    public HashMap<String, String> resultMap = new LinkedHashMap<>();
    // 语言
    public String language = "zh_cn";
    // 结果类型
    public String resultType = "json";
    /**
     * Collects raw result strings only when resultType is "plain"; startSpeechRecognition empties
     * it with setLength(0) at the start of each session. handleJsonResult builds its own local
     * buffer of the same name and leaves this field alone.
     */
    public StringBuffer resultBuffer = new StringBuffer();
    /**
     * Settings read by startSpeechRecognition and configureRecognizer for the dialog switch,
     * accent, end points and punctuation; the task posted in the constructor assigns it, and so
     * does setPrefs.
     */
    public SharedPreferences prefs;
    // 听写返回码
    public int errorCode = 0;
    // 听写UI监听器
    public RecognizerDialogListener dialogListener;
    // 听写监听器
    public RecognizerListener recognizerListener;
    /**
     * Order matters: the view model is fetched first, handlers are registered synchronously so the
     * page can call them at once, and the speech setup is posted to h, so recognizer,
     * recognizerDialog and prefs stay null until h runs that task. The initListener it passes is
     * already set, because field initializers run before the constructor body wherever they appear
     * in the class.
     */
    public WebJsBridge(Context context, Handler h, AgentWeb mAgentWeb, BridgeWebView mBridgeWebView) {
        this.context = context;
        this.bridgeWebView = mBridgeWebView;
        // NewInstanceFactory builds OcrViewModel through its no-argument constructor, scoped to
        // the activity, so bridges created for the same activity get the same instance. The
        // uploadViewModel field's own null initializer has already run before this line, so this
        // assignment is the value that stays.
        uploadViewModel = new ViewModelProvider((WebViewActivity) context, new ViewModelProvider.NewInstanceFactory()).get(OcrViewModel.class);

        // 注册js桥接方法
        registerJsHandlers();
        // 初始化语音听写
        h.post(new Runnable() {
            @Override
            public void run() {
                // Runs the application's speech setup first, then creates the recognizer and the
                // dialog, both of which report their init code to initListener.
                MyApplication.initSpeech((WebViewActivity) context);
                //1.创建SpeechRecognizer对象
                recognizer = SpeechRecognizer.createRecognizer((WebViewActivity) context, initListener);
                //2.创建听写UI
                recognizerDialog = new RecognizerDialog((WebViewActivity) context, initListener);

                // Private preferences file named com.iflytek.setting; every key read from it later
                // has a default, so an empty file still gives a complete configuration.
                prefs = ((WebViewActivity)context).getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
            }
        });

    }

    /**
     * Static accessor that the inner listener classes use for their log calls.
     */
    public static String getTag() {
        return tag;
    }

    /**
     * The static members from here down let callers holding a bridge reference, such as the inner
     * listeners, reach instance members through an explicit bridge argument; each one only
     * delegates or assigns and adds no checks.
     */
    public static void toastOn(WebJsBridge bridge, String info) {
        bridge.showToast(info);
    }

    public static Context getContext(WebJsBridge bridge) {
        return bridge.context;
    }

    public static void stopAndReleasePlayerOn(WebJsBridge bridge) {
        bridge.stopAndReleasePlayer();
    }

    /**
     * Both speech listeners call this, so dialog and headless dictation results go through the
     * same sn-keyed merge.
     */
    public static void handleJsonResultOn(WebJsBridge bridge, RecognizerResult results, CallBackFunction callback) {
        bridge.handleJsonResult(results, callback);
    }

    /**
     * SpeechListener reads this on every result to choose between JSON merging and plain
     * appending.
     */
    public static String getResultType(WebJsBridge bridge) {
        return bridge.resultType;
    }

    /**
     * Returns the field itself, so appending to the returned buffer changes the bridge's
     * plain-text dictation state.
     */
    public static StringBuffer getResultBuffer(WebJsBridge bridge) {
        return bridge.resultBuffer;
    }

    public static void recordVideoOn(WebJsBridge bridge, Boolean asJsonString, Object originalData, CallBackFunction callback) {
        bridge.recordVideo(asJsonString, originalData, callback);
    }

    public static void startSpeechRecognitionOn(WebJsBridge bridge, CallBackFunction callback) {
        bridge.startSpeechRecognition(callback);
    }

    public static void recordAudioOn(WebJsBridge bridge, Boolean asJsonString, Object originalData, CallBackFunction callback) {
        bridge.recordAudio(asJsonString, originalData, callback);
    }

    public static void pickImageOn(WebJsBridge bridge, Object originalData, boolean asJsonString, boolean multiple, CallBackFunction callback) {
        bridge.pickImage(originalData, asJsonString, multiple, callback);
    }

    public static void takePhotoOn(WebJsBridge bridge, Object originalData, boolean asJsonString, boolean multiple, CallBackFunction callback) {
        bridge.takePhoto(originalData, asJsonString, multiple, callback);
    }

    public static void pickFileWithAcceptOn(WebJsBridge bridge, Object originalData, boolean asJsonString, boolean multiple, boolean upload, JSONObject options, CallBackFunction callback) {
        bridge.pickFileWithAccept(originalData, asJsonString, multiple, upload, options, callback);
    }

    /**
     * Stores the value on the bridge and returns the same argument. The task posted by the
     * constructor assigns the same field, so whichever runs later wins.
     */
    public static SpeechRecognizer setRecognizer(WebJsBridge bridge, SpeechRecognizer recognizer) {
        bridge.recognizer = recognizer;
        return recognizer;
    }

    /**
     * Overload with upload and options; the upload path is taken only when a single image is
     * answered in wrapped form.
     */
    public static void pickImageOn(WebJsBridge bridge, Object originalData, boolean asJsonString, boolean multiple, boolean upload, JSONObject options, CallBackFunction callback) {
        bridge.pickImage(originalData, asJsonString, multiple, upload, options, callback);
    }

    public static void takePhotoOn(WebJsBridge bridge, Object originalData, boolean asJsonString, boolean multiple, boolean upload, JSONObject options, CallBackFunction callback) {
        bridge.takePhoto(originalData, asJsonString, multiple, upload, options, callback);
    }

    public static InitListener getInitListener(WebJsBridge bridge) {
        return bridge.initListener;
    }

    public static RecognizerDialog setRecognizerDialog(WebJsBridge bridge, RecognizerDialog dialog) {
        bridge.recognizerDialog = dialog;
        return dialog;
    }

    public static SharedPreferences setPrefs(WebJsBridge bridge, SharedPreferences preferences) {
        bridge.prefs = preferences;
        return preferences;
    }

    public static void sendResponseOn(WebJsBridge bridge, int requestCode, Object originalData, Object data, CallBackFunction callback) {
        bridge.sendResponse(requestCode, originalData, data, callback);
    }

    /**
     * File fields plus a base64 copy of the content; used for single images, photos and generated
     * codes.
     */
    public static Map buildFileInfoWithBase64On(WebJsBridge bridge, File selectedFile) {
        return bridge.buildFileInfoWithBase64(selectedFile);
    }

    /**
     * The raw List is passed straight to the typed builder, so every element must be a File or the
     * cast inside its loop fails.
     */
    public static List fileInfoListOf(WebJsBridge bridge, List selectedFiles) {
        return bridge.buildFileInfoListOn(selectedFiles);
    }

    public static Map fileInfoOf(WebJsBridge bridge, File selectedFile) {
        return bridge.buildFileInfoOn(selectedFile);
    }


    /**
     * Reports foreground and background changes to the page: "0" goes to the page handler
     * appIsBackground and "1" to appBackground, each with the flag as payload. Any other value,
     * including null, sends nothing, since Objects.equals handles null. The page's reply is only
     * logged together with the current time in milliseconds.
     */
    public void notifyAppBackground(String isBackground) {
        if (Objects.equals(isBackground, "0")) {
            bridgeWebView.callHandler("appIsBackground", isBackground, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e("ACTIVITY", data + "------" + new Date().getTime());
                }
            });
        } else if (Objects.equals(isBackground, "1")) {
            bridgeWebView.callHandler("appBackground", isBackground, new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    Log.e("ACTIVITY", data + "------" + new Date().getTime());
                }
            });
        }
    }

    /**
     * File pick without upload or accept filter; asJsonString chooses the reply form and multiple
     * chooses single or multi-select.
     */
    public final void pickFile(Object originalData, final boolean asJsonString, final boolean multiple, final CallBackFunction callback) {
        pickFileWithAccept(originalData, asJsonString, multiple, false, null, callback);
    }

    /**
     * The accept type comes from options.acceptType; a null options object, a missing key or a
     * JSONException leaves it as an empty string, which is handed to MediaPicker unchanged.
     */
    public final void pickFileWithAccept(final Object originalData, final boolean asJsonString, final boolean multiple, final boolean upload, final JSONObject options, final CallBackFunction callback) {
        String acceptType = "";
        if (options != null && options.has("acceptType")) {
            try {
                acceptType = options.getString("acceptType");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // onFilesPicked replies only in multiple mode, while onFilePicked replies whatever the
        // mode.
        MediaPicker.pickFile((WebViewActivity) context, acceptType, multiple, new MediaPicker.PickCallback() {
            @Override
            public void onFilePicked(File selectedFile) {
                // Raw form replies with the file info JSON itself, or an empty string plus a toast
                // when the file is null or absent. Unlike the image and photo pickers, a
                // zero-length file is accepted here and no base64 is added.
                if (asJsonString) {
                    if (selectedFile == null || !selectedFile.exists()) {
                        callback.onCallBack("");
                        ToastUtils.show("文件不存在或路径未识别");
                        return;
                    }
                    callback.onCallBack(new Gson().toJson(buildFileInfoOn(selectedFile)));
                } else {
                    if (selectedFile == null || !selectedFile.exists()) {
                        sendResponseOn(WebJsBridge.this, -1, originalData, null, callback);
                        ToastUtils.show("文件不存在或路径未识别");
                        return;
                    }
                    // Upload replaces the direct reply: uploadFile answers later through
                    // sendResponse, with the options object as oringnalData and the server's reply
                    // as data.
                    if (upload) {
                        // 说明需要上传
                        uploadFile(selectedFile, options, callback);
                    } else {
                        sendResponseOn(WebJsBridge.this, 200, originalData, buildFileInfoOn(selectedFile), callback);
                    }
                }
            }

            @Override
            public void onFilesPicked(List<File> selectedFiles) {
                // A null or empty list gives code -1; otherwise each file becomes one info map, in
                // the order MediaPicker returned them.
                if (multiple) {
                    if (selectedFiles != null && selectedFiles.size() > 0) {
                        sendResponseOn(WebJsBridge.this, 200, originalData, buildFileInfoListOn(selectedFiles), callback);
                    } else {
                        sendResponseOn(WebJsBridge.this, -1, originalData, null, callback);
                    }
                }
            }
        });
    }

    //上传文件,参数需要支持用传递，有些需要上传参数和有些不需要，有些上传header有些不需要
    public void uploadFile(File selectedFile, JSONObject options, CallBackFunction callback) {
        // Reads baseUrl, uploadUrl, headers and formData from options, each optional; missing URLs
        // stay empty strings. Header values keep their JSON type, while formData values go through
        // getString, so {"n":5} is sent as "5". Any exception in this block, including a
        // JSONException or a null options object, ends with a -1 reply that echoes options.
        try {
            String filePath = selectedFile.getAbsolutePath();
            //几个参数定义，支持用户传入，传入是json格式
            Map<String, Object> headers = new HashMap<>();
            Map<String, String> formData = new HashMap<>();
            JSONObject parameters;
            String baseUrl = "",  uploadUrl = "";
            if (options.has("baseUrl")) {
                baseUrl = options.getString("baseUrl");
            }
            if (options.has("uploadUrl")) {
                uploadUrl = options.getString("uploadUrl");
            }

            if (options.has("headers")) {
                parameters = options.getJSONObject("headers");
                Iterator iterator = parameters.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    headers.put(key, parameters.get(key));
                }
            }
            if (options.has("formData")) {
                parameters = options.getJSONObject("formData");
                Iterator iterator = parameters.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    formData.put(key, parameters.getString(key));
                }
            }

            //上传弹出获取显示进度
            ((WebViewActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((WebViewActivity) getContext(WebJsBridge.this)).showUploadDialog();
                }
            });
            //将跟随实体内部一起返回给页面
            options.put("fileName", selectedFile.getName());
            // The progress dialog is posted to the UI thread before the request starts, and
            // fileName is put into options beforehand, so the page can tell which file the reply
            // belongs to when options comes back as oringnalData.
            uploadViewModel.uploadFile(baseUrl, uploadUrl, headers, formData, filePath, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // The server reply is passed on as data with code 200; sendResponse turns an
                    // empty reply into "成功".
                    sendResponseOn(WebJsBridge.this, 200, options, data, callback);
                }
            }, new ProgressListener() {
                @Override
                public void onProgress(final long current, final long total) {
                    // Percent is computed in long arithmetic before the int cast, so large byte
                    // counts don't overflow: 512 of 2048 bytes gives 51200 / 2048 = 25. The dialog
                    // update is posted to the UI thread because it touches a view.
                    final int percent = (int) (current * 100L / total);
                    ((WebViewActivity) getContext(WebJsBridge.this)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((WebViewActivity) getContext(WebJsBridge.this)).updateUploadProgress(percent);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Same reply shape as a failed pick: code -1, options echoed as oringnalData and data
            // defaulted to "失败".
            sendResponse(-1, options, null, callback);
        }
    }

    /**
     * Image pick without upload; the six-argument overload does the work.
     */
    public final void pickImage(Object originalData, final boolean asJsonString, final boolean multiple, final CallBackFunction callback) {
        pickImage(originalData, asJsonString, multiple, false, null, callback);
    }


    public final void pickImage(Object originalData, final boolean asJsonString, final boolean multiple, final boolean upload, final JSONObject options, final CallBackFunction callback) {


        // Single picks act only when multiple is false and multi picks only when it is true, so a
        // callback from the other mode is dropped without a reply. A file that is null, missing or
        // zero bytes long counts as a failure: "" in raw form, code -1 in wrapped form.
        MediaPicker.pickImage((WebViewActivity) context, multiple, new MediaPicker.PickCallback() {
            @Override
            public void onFilesPicked(List<File> files) {
                if (multiple) {
                    if (files != null && files.size() > 0) {
                        sendResponseOn(WebJsBridge.this, 200, originalData, buildFileInfoListOn(files), callback);
                    } else {
                        sendResponseOn(WebJsBridge.this, -1, originalData, null, callback);
                    }
                }

            }

            @Override
            public void onFilePicked(File file) {
                if (!multiple) {
                    if (asJsonString) {
                        if (file == null || !file.exists() || file.length() == 0) {
                            callback.onCallBack("");
                            return;
                        }
                        // Raw form returns the info map with base64 as JSON directly, with no code
                        // wrapper.
                        callback.onCallBack(new Gson().toJson(buildFileInfoWithBase64On(WebJsBridge.this, file)));
                    } else {
                        if (file == null || !file.exists() || file.length() == 0) {
                            sendResponseOn(WebJsBridge.this, -1, originalData, null, callback);
                        } else {
                            if (upload) {
                                // 说明需要上传
                                uploadFile(file, options, callback);

                            } else {
                                sendResponseOn(WebJsBridge.this, 200, originalData, buildFileInfoWithBase64On(WebJsBridge.this, file), callback);
                            }

                        }
                    }

                }
            }


        });

    }


    /**
     * Opens GenerateCodeActivity with the text to encode and expects a file path back in the
     * SCAN_RESULT extra; that file is then read back with base64. In raw form a missing file or an
     * unsuccessful result gives "" (the latter also toasts), while in wrapped form both give code
     * -1.
     */
    @SuppressLint("CheckResult")
    public final void generateQrCode(Boolean asJsonString, String codeStr, Object originalData, final CallBackFunction callback) {


        Intent intent = new Intent(context, GenerateCodeActivity.class);
        intent.putExtra("codeStr", codeStr);
        IntentLauncher.create((WebViewActivity) context).startForResult(intent, (resultCode, data) -> {
            if (asJsonString) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    //获取生成文件路径
                    String filePath = data.getStringExtra("SCAN_RESULT");
                    File file = new File(filePath);
                    if (!file.exists()) {
                        //如果没有文件
                        callback.onCallBack("");
                        return;
                    }
                    callback.onCallBack(new Gson().toJson(buildFileInfoWithBase64(file)));
                } else {
                    callback.onCallBack("");
                    ToastUtils.show("没有获取到返回数据");
                }
            } else {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String filePath = data.getStringExtra("SCAN_RESULT");
                    //构造文件数据
                    File file = new File(filePath);
                    if (!file.exists()) {
                        //如果没有文件
                        sendResponse(-1, originalData, null, callback);
                        return;
                    }
                    sendResponse(200, originalData, buildFileInfoWithBase64(file), callback);
                } else {
                    sendResponse(-1, originalData, null, callback);
                }
            }
        });


    }


    /**
     * Describes a file without reading its content: absolute and given path, byte length (0 when
     * the file does not exist, per File.length), name, MIME type under the key minType, and a file
     * Uri. These keys go into the JSON sent to the page, so renaming one changes what the page
     * receives.
     */
    public final Map<String, Object> buildFileInfoOn(File selectedFile) {
        Map<String, Object> params = new HashMap<>();
        params.put("fileAbsolutePath", selectedFile.getAbsolutePath());
        params.put("filePath", selectedFile.getPath());
        params.put("length", selectedFile.length());
        params.put("fileName", selectedFile.getName());
        params.put("minType", FileUtils2.getMimeType(selectedFile));
        params.put("uri", Uri.fromFile(selectedFile));
        return params;
    }

    /**
     * Keeps the input order; an empty list gives an empty list.
     */
    public final List<Map<String, Object>> buildFileInfoListOn(List<File> selectedFiles) {
        List<Map<String, Object>> tmps = new ArrayList<>();
        for (int i = 0; i < selectedFiles.size(); i++) {
            File selected = selectedFiles.get(i);
            tmps.add(buildFileInfoOn(selected));
        }
        return tmps;
    }

    /**
     * Encodes the whole file on the calling thread, so a large file takes that long wherever this
     * runs; getBase64 moves the same kind of work into Base64Task's background step.
     */
    public final Map<String, Object> buildFileInfoWithBase64(File selectedFile) {
        Map<String, Object> params = buildFileInfoOn(selectedFile);

        //直接编码
        params.put("base64", FileUtils2.fileToBase64(selectedFile));
        return params;
    }

    /**
     * Opens CommonActivity with the card type in the type extra; the ocrLicense handlers pass 1
     * and the ocrIdCard handlers pass 0. The first lambda argument is the result code compared
     * with RESULT_OK and the second is the returned Intent, whose SCAN_RESULT string is passed on
     * unchanged.
     */
    public final void recognizeOcr(Boolean asJsonString, int cardType, Object originalData, final CallBackFunction callback) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("type", cardType);
        IntentLauncher.create((WebViewActivity) context).startForResult(intent, (requestCode, resultCode) -> {
            if (asJsonString) {
                if (requestCode == Activity.RESULT_OK && resultCode != null) {
                    String filePath = resultCode.getStringExtra("SCAN_RESULT");
                    callback.onCallBack(filePath);
                } else {
                    callback.onCallBack("");
                    ToastUtils.show("没有获取到返回数据");
                }

            } else {
                if (requestCode == Activity.RESULT_OK && resultCode != null) {
                    String filePath = resultCode.getStringExtra("SCAN_RESULT");
                    sendResponse(200, originalData, filePath, callback);
                } else {
                    sendResponse(-1, originalData, null, callback);
                    ToastUtils.show("没有获取到返回数据");
                }
            }
        });

    }

    /**
     * Registers all page-callable handlers once. Every permission-gated handler acts only inside
     * if (granted), so a refusal sends no reply to the page; the only feedback is the toast from
     * requestPermissions.
     */
    public void registerJsHandlers() {

        //默认的handles
        bridgeWebView.setDefaultHandler(new DefaultHandler());
        // The payload itself is the toast text and is echoed back as oringnalData with data "成功".
        bridgeWebView.registerHandler("showToast", (data, function) -> {
            ToastUtils.show(data);
            sendResponse(200, data, null, function);
        });
        bridgeWebView.registerHandler("finish", (data, function) -> {
            ((WebViewActivity) context).finish();
            sendResponse(200, data, null, function);
        });
        bridgeWebView.registerHandler("navigateBack", (data, function) -> {
            ((WebViewActivity) context).onBackPressed();
            sendResponse(200, data, null, function);
        });
        // Opens another WebViewActivity; the JSON payload may give webTitle, webUrl and isCapsule,
        // which default to "示例应用", an empty URL and 0. A payload that is not a JSON object, or an
        // isCapsule that is not a number, replies -1 with "访问失败".
        bridgeWebView.registerHandler("openOtherWebview", (data, function) -> {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                String webTitle = "示例应用", webUrl = "";
                int webIsCapsule = 0;
                if (jsonObject.has("webTitle")) {
                    webTitle = jsonObject.getString("webTitle");
                }
                if (jsonObject.has("webUrl")) {
                    webUrl = jsonObject.getString("webUrl");
                }

                if (jsonObject.has("isCapsule")) {
                    webIsCapsule = jsonObject.getInt("isCapsule");
                }
                WebViewActivity.startWebViewWithFlags((WebViewActivity) context, webTitle, webUrl, true, webIsCapsule);
                sendResponse(200, data, "设置成功", function);
            } catch (JSONException e) {
                e.printStackTrace();
                sendResponse(-1, data, "访问失败", function);
            }
        });
        // Builds a HisLocationBean from destination, dLat and dLon, defaulting to an empty string
        // and 0, and passes it to MapNavigator's dialog; the reply is sent right after the dialog
        // call, not after the user chooses anything.
        bridgeWebView.registerHandler("openMap", (data, function) -> {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                double dLat = 0, dLon = 0;
                String addressDetailStr = "";
                if (jsonObject.has("destination")) {
                    addressDetailStr = jsonObject.getString("destination");
                }
                if (jsonObject.has("dLat")) {
                    dLat = jsonObject.getDouble("dLat");
                }
                if (jsonObject.has("dLon")) {
                    dLon = jsonObject.getDouble("dLon");
                }
                HisLocationBean hisLocationBean = new HisLocationBean(dLat, dLon, addressDetailStr);
                MapNavigator.showMapNavigationDialog(context, hisLocationBean);
                sendResponse(200, data, "设置成功", function);
            } catch (JSONException e) {
                e.printStackTrace();
                sendResponse(-1, data, "访问失败", function);
            }
        });

        // The UI change here and in the title handlers is posted to the UI thread and the reply is
        // sent at once, so code 200 means the change was queued, not that it has happened.
        bridgeWebView.registerHandler("backToHome", (data, function) -> {

            ((WebViewActivity) context).runOnUiThread(() -> {
                ((WebViewActivity) context).finishToHome();

            });
            sendResponse(200, data, null, function);
        });
        // Clears stored app data, saves an empty UserInfo and marks the session logged out before
        // starting login. setFlags sets NO_HISTORY and addFlags then adds NEW_TASK and CLEAR_TASK,
        // so the login screen starts as the root of a fresh task and is kept out of history. The
        // current activity is finished only when the context is an Activity.
        bridgeWebView.registerHandler("relogin", (data, function) -> {

            AppInfoRepository.INSTANCE.clearAppInfos();
            UserStore.INSTANCE.saveUserInfo(new UserInfo());
            AppSession.INSTANCE.setLoggedIn(false);
            //登录
            Intent intent = new Intent(context, WebViewActivityOAuth.class);
            intent.putExtra("isClear", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

            sendResponse(200, data, null, function);
        });
        bridgeWebView.registerHandler("hiddenTitleBar", (data, function) -> {

            ((WebViewActivity) context).runOnUiThread(() -> {
                ((WebViewActivity) context).hideWebContent();

            });
            sendResponse(200, data, null, function);

        });
        bridgeWebView.registerHandler("showTitleBar", (data, function) -> {

            ((WebViewActivity) context).runOnUiThread(() -> {
                ((WebViewActivity) context).showWebContent();

            });
            sendResponse(200, data, null, function);

        });

        // The raw payload string becomes the activity title.
        bridgeWebView.registerHandler("setTitle", (data, function) -> {

            ((WebViewActivity) context).runOnUiThread(() -> {
                ((WebViewActivity) context).setTitle(data);

            });
            sendResponse(200, data, null, function);

        });

        // Both token handlers reply with a field of the stored UserInfo; an empty or null token is
        // reported as data "成功" by sendResponse's default.
        bridgeWebView.registerHandler("getLocalToken", (data, function) -> {
            sendResponse(200, data, UserStore.INSTANCE.getUserInfo().getAccess_token(), function);

        });
        bridgeWebView.registerHandler("getCatoken", (data, function) -> {
            sendResponse(200, data, UserStore.INSTANCE.getUserInfo().getToken_id(), function);

        });

        // Copies only bottomAvatarUrl, bottomTitle, bottomContent, bottomPhone and businessPhone
        // into the map for applyBottomParams; other keys are ignored and a missing key is simply
        // absent.
        bridgeWebView.registerHandler("appInfo", (data, function) -> {
            try {
                Map params = new HashMap<>();
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("bottomAvatarUrl")) {
                    String wx = jsonObject.getString("bottomAvatarUrl");
                    params.put("bottomAvatarUrl", wx);
                }
                if (jsonObject.has("bottomTitle")) {
                    String filePath = jsonObject.getString("bottomTitle");
                    params.put("bottomTitle", filePath);
                }

                if (jsonObject.has("bottomContent")) {
                    String buildNum = jsonObject.getString("bottomContent");
                    params.put("bottomContent", buildNum);
                }

                if (jsonObject.has("bottomPhone")) {
                    String bottomPhone = jsonObject.getString("bottomPhone");
                    params.put("bottomPhone", bottomPhone);
                }
                if (jsonObject.has("businessPhone")) {
                    String businessPhone = jsonObject.getString("businessPhone");
                    params.put("businessPhone", businessPhone);
                }

                ((WebViewActivity) context).runOnUiThread(() -> {
                    ((WebViewActivity) context).applyBottomParams(params);

                });
                sendResponse(200, data, "设置成功", function);
            } catch (JSONException e) {
                e.printStackTrace();
                sendResponse(-1, data, "设置数据异常", function);
            }

        });

        // Raw form. The first non-null location result stops updates, since one fix is enough.
        // Success sends the map as plain JSON; a non-zero error code sends a multi-line text with
        // code, info and detail; a null result sends "定位失败" and leaves location running.
        bridgeWebView.registerHandler("getLocation", (data, function) -> requestPermissions(granted -> {
            if (granted) {

                //获取定位
                LocationHelper.startLocation(new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationResult(AMapLocation location) {
                        if (location != null) {
                            //获取一次定位即可
                            LocationHelper.stopLocation();
                            // An error code of 0 is the only success case; any other code goes to
                            // the failure text.
                            if (location.getErrorCode() == 0) {
                                Map resultMap = new HashMap<>();
                                resultMap.put("latitude", location.getLatitude());
                                resultMap.put("longitude", location.getLongitude());
                                resultMap.put("address", location.getAddress());
                                resultMap.put("altitude", location.getAltitude());
                                resultMap.put("country", location.getCountry());
                                resultMap.put("province", location.getProvince());
                                resultMap.put("city", location.getCity());
                                resultMap.put("street", location.getStreet());
                                resultMap.put("district", location.getDistrict());
                                resultMap.put("streetNum", location.getStreetNum());
                                resultMap.put("cityCode", location.getCityCode());
                                resultMap.put("adCode", location.getAdCode());
                                resultMap.put("poiName", location.getPoiName());
                                resultMap.put("aoiName", location.getAoiName());
                                resultMap.put("accuracy", location.getAccuracy());
                                resultMap.put("floor", location.getFloor());
                                resultMap.put("locationDetail", location.getLocationDetail());
                                resultMap.put("locationType", location.getLocationType());
                                function.onCallBack(new Gson().toJson(resultMap));

                            } else {
                                StringBuffer sb = new StringBuffer();
                                sb.append("定位失败\n");
                                sb.append("错误码:" + location.getErrorCode() + "\n");
                                sb.append("错误信息:" + location.getErrorInfo() + "\n");
                                sb.append("错误描述:" + location.getLocationDetail() + "\n");
                                function.onCallBack(sb.toString());
                            }
                        } else {
                            function.onCallBack("定位失败");
                        }
                    }
                });


            }


        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
        // Same one-shot location flow as getLocation, but every outcome goes through sendResponse:
        // 200 with the map, -1 with the failure text, or -1 with data "失败" for a null result.
        bridgeWebView.registerHandler("getLocation1", (data, function) -> requestPermissions(granted -> {
            if (granted) {

                //获取定位
                LocationHelper.startLocation(new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationResult(AMapLocation location) {
                        if (location != null) {
                            //获取一次定位即可
                            LocationHelper.stopLocation();
                            if (location.getErrorCode() == 0) {
                                Map resultMap = new HashMap<>();
                                resultMap.put("latitude", location.getLatitude());
                                resultMap.put("longitude", location.getLongitude());
                                resultMap.put("address", location.getAddress());
                                resultMap.put("altitude", location.getAltitude());
                                resultMap.put("country", location.getCountry());
                                resultMap.put("province", location.getProvince());
                                resultMap.put("city", location.getCity());
                                resultMap.put("street", location.getStreet());
                                resultMap.put("district", location.getDistrict());
                                resultMap.put("streetNum", location.getStreetNum());
                                resultMap.put("cityCode", location.getCityCode());
                                resultMap.put("adCode", location.getAdCode());
                                resultMap.put("poiName", location.getPoiName());
                                resultMap.put("aoiName", location.getAoiName());
                                resultMap.put("accuracy", location.getAccuracy());
                                resultMap.put("floor", location.getFloor());
                                resultMap.put("locationDetail", location.getLocationDetail());
                                resultMap.put("locationType", location.getLocationType());
                                sendResponse(200, data, resultMap, function);

                            } else {
                                StringBuffer sb = new StringBuffer();
                                sb.append("定位失败\n");
                                sb.append("错误码:" + location.getErrorCode() + "\n");
                                sb.append("错误信息:" + location.getErrorInfo() + "\n");
                                sb.append("错误描述:" + location.getLocationDetail() + "\n");
                                sendResponse(-1, data, sb.toString(), function);
                            }
                        } else {
                            sendResponse(-1, data, null, function);
                        }
                    }
                });


            }


        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));

        //从相册选择或者拍照(单张)
        bridgeWebView.registerHandler("choosePhoto", (data, function) -> {


            // The source flags come from a substring test on the raw payload, not from parsing it:
            // {"sourceType":["album"]} gives isAlbum true and isCamera false, and a payload
            // containing both words sets both. Storage and camera permissions are requested
            // together, and the chooser runnable is posted to the UI thread only when all are
            // granted.
            boolean isAlbum = data.contains("album");
            boolean isCamera = data.contains("camera");
            System.out.println(new Gson().toJson(data));
            System.out.println(data);
            requestPermissions(granted -> {
                if (granted) {
                    ((Activity) context).runOnUiThread(new ChooserDialogRunnable(WebJsBridge.this, isAlbum, isCamera, data, function));
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        });

        //从相册选择或者拍照(单张)(返回的json数据)
        bridgeWebView.registerHandler("choosePhoto1", (data, function) -> {


            // Same flag detection and permissions as choosePhoto; only the runnable posted
            // differs.
            boolean isAlbum = data.contains("album");
            boolean isCamera = data.contains("camera");
            System.out.println(new Gson().toJson(data));
            System.out.println(data);
            requestPermissions(granted -> {
                if (granted) {
                    ((Activity) context).runOnUiThread(new ChooserDialogResponseRunnable(WebJsBridge.this, isAlbum, isCamera, data, function));
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        });

        // Turns sourceType into a list of names and a parallel array of labels for the chooser:
        // ["album","file"] gives ["相册","文件"]. An unknown name leaves a null label at its index,
        // and a missing or empty sourceType leaves the label array null. A payload that is not
        // JSON, or a sourceType that is not an array, replies -1 before any permission request.
        bridgeWebView.registerHandler("chooseAndhUploadFile", (data, function) -> {

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                List<String> sourceType = new ArrayList<>();
                String[] sourceNames = null;
                if (jsonObject.has("sourceType")) {
                    JSONArray values = jsonObject.getJSONArray("sourceType");
                    if (values.length() > 0) {
                        sourceNames = new String[values.length()];
                        for (int i = 0; i < values.length(); i++) {
                            sourceType.add(values.getString(i));
                            if (values.getString(i).equals("album")) {
                                sourceNames[i] = "相册";
                            } else if (values.getString(i).equals("camera")) {
                                sourceNames[i] = "拍照";
                            } else if (values.getString(i).equals("file")) {
                                sourceNames[i] = "文件";
                            }
                        }
                    }
                }
                boolean isAlbum = sourceType.contains("album");
                boolean isCamera = sourceType.contains("camera");
                boolean isFile = sourceType.contains("file");
                System.out.println(new Gson().toJson(data));
                System.out.println(data);
                // Copied into a new local because a lambda can capture only effectively final
                // variables, and sourceNames is reassigned above.
                String[] finalSourceNames = sourceNames;
                requestPermissions(granted -> {
                    if (granted) {
                        ((Activity) context).runOnUiThread(new MultiChoiceRunnable(WebJsBridge.this, sourceType, isFile, data, jsonObject, function, isAlbum, isCamera, finalSourceNames));
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

            } catch (JSONException e) {
                e.printStackTrace();
                sendResponse(-1, data, "访问失败", function);
                return;
            }


        });
        //根据路径上传文件,上传之后，如果需要用户提供额外操作参数，需要用户在data中提出传递，方便带回使用
        bridgeWebView.registerHandler("upLoadFile", (data, function) -> {
            // Needs a filePath key, and the path must pass isServableFile or the reply is -1 with
            // "访问失败". The whole payload becomes the options for uploadFile, so it also supplies
            // baseUrl, uploadUrl, headers and formData and comes back as oringnalData. A payload
            // without filePath gets no reply.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                if (jsonObject.has("filePath")) {
                    String filePath = jsonObject.getString("filePath");
                    if (isServableFile(filePath)) {
                        uploadFilePath(filePath, jsonObject, function);
                    } else {
                        sendResponse(-1, data, "访问失败", function);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendResponse(-1, data, "访问失败", function);
            }
        });

        //从相册选择或者拍照(多张)
        bridgeWebView.registerHandler("choosePhotoMulti", (data, function) -> {


            // Same substring flag detection and permissions as choosePhoto, posting the
            // multi-select runnable.
            boolean isAlbum = data.contains("album");
            boolean isCamera = data.contains("camera");
            System.out.println(new Gson().toJson(data));
            System.out.println(data);
            requestPermissions(granted -> {
                if (granted) {
                    ((Activity) context).runOnUiThread(new ChooserDialogMultiRunnable(WebJsBridge.this, isAlbum, isCamera, data, function));
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        });

        //选择单文件
        bridgeWebView.registerHandler("chooseFile", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                // chooseFile replies in raw form, chooseFile1 in wrapped form and chooseFileMulti
                // in wrapped form with multi-select; all three need only read-storage permission
                // and pass the payload on as oringnalData.
                pickFile(data, true, false, function);

            }

        }, Manifest.permission.READ_EXTERNAL_STORAGE));
        //选择单文件
        bridgeWebView.registerHandler("chooseFile1", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                pickFile(data, false, false, function);
            }

        }, Manifest.permission.READ_EXTERNAL_STORAGE));
        //选择多文件
        bridgeWebView.registerHandler("chooseFileMulti", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                pickFile(data, false, true, function);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE));
        //扫码(原始数据)
        bridgeWebView.registerHandler("scan", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                // scan returns the decoded text itself and scan1 wraps it with sendResponse; only
                // the camera permission is requested.
                scanCode(true, data, function);
            }
        }, Manifest.permission.CAMERA));
        //扫码(json)
        bridgeWebView.registerHandler("scan1", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                scanCode(false, data, function);
            }
        }, Manifest.permission.CAMERA));
        //ocr识别-营业执照(原始数据)
        bridgeWebView.registerHandler("ocrLicense", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                // Card type 1 is what the ocrLicense pair passes; the raw form replies with the
                // SCAN_RESULT string itself.
                recognizeOcr(true, 1, data, function);

            }
        }, Manifest.permission.CAMERA));
        //ocr识别-营业执照(JSON数据)
        bridgeWebView.registerHandler("ocrLicense1", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                recognizeOcr(false, 1, data, function);

            }

        }, Manifest.permission.CAMERA));
        //ocr识别-身份证(原始数据)
        bridgeWebView.registerHandler("ocrIdCard", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                // Card type 0 is what the ocrIdCard pair passes.
                recognizeOcr(true, 0, data, function);


            }

        }, Manifest.permission.CAMERA));
        //ocr识别-身份证(JSON数据)
        bridgeWebView.registerHandler("ocrIdCard1", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                recognizeOcr(false, 0, data, function);

            }

        }, Manifest.permission.CAMERA));

        //根据路径生成二维码之后返回
        bridgeWebView.registerHandler("generateBRCode", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(data);
                    // brCode is required: getString throws when it is missing, and the catch only
                    // toasts, so the page gets no reply in that case.
                    String brCode = jsonObject.getString("brCode");
                    generateQrCode(true, brCode, data, function);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show("请传递object对象数据");
                    return;
                }
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        //根据路径生成二维码之后返回(json格式)
        bridgeWebView.registerHandler("generateBRCode1", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(data);
                    String brCode = jsonObject.getString("brCode");
                    generateQrCode(false, brCode, data, function);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show("请传递object对象数据");
                    return;
                }
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        //保存图片到相册，只保存图片
        bridgeWebView.registerHandler("saveImageToGallery", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                JSONObject jsonObject;
                String fileUrl, fileName;
                try {
                    jsonObject = new JSONObject(data);
                    // fileUrl and fileName are both required; if either is missing getString
                    // throws the same JSONException, and the reply is -1 with the not-JSON
                    // message. The save result comes through the callback as a path, and an empty
                    // path counts as failure.
                    fileUrl = jsonObject.getString("fileUrl");
                    fileName = jsonObject.getString("fileName");
                    FileUtils2.saveImageFromUrl(context, fileUrl, fileName, savePath -> {
                        if (!StringUtils.isEmpty(savePath)) {
                            ToastUtils.show("图片保存至相册");
                            // The success reply describes the saved file with buildFileInfoOn,
                            // without base64.
                            sendResponse(200, data, buildFileInfoOn(new File(savePath)), function);
                        } else {
                            sendResponse(-1, data, "保存失败", function);
                            ToastUtils.show("保存失败");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendResponse(-1, data, "传递数据不是json格式数据,保存失败", function);
                    ToastUtils.show("传递数据不是json格式数据,保存失败");
                    return;

                }
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        //形式录音
        bridgeWebView.registerHandler("audioRecord", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                ((Activity) context).runOnUiThread(new RecordAudioRunnable(WebJsBridge.this, data, function));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO));

        //形式录音
        bridgeWebView.registerHandler("audioRecord1", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                ((Activity) context).runOnUiThread(new RecordAudioResponseRunnable(WebJsBridge.this, data, function));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO));

        //播放音频 ,支持本地文件或者文件地址
        bridgeWebView.registerHandler("playAudio", (data, function) -> requestPermissions(granted -> {
            if (granted) {

                // An empty payload only toasts and sends no reply.
                if (StringUtils.isEmpty(data)) {
                    ToastUtils.show("请提供音频文件路径");
                    return;
                }

                if (data.indexOf("http://") != -1 || data.indexOf("https://") != -1) {
                    playAudioFile(data);
                    String filePath = FileUtils2.saveVideoFromUrl(data, null, ".mp3");
                    if (!TextUtils.isEmpty(filePath)) {
                        sendResponse(200, data, filePath, function);
                    } else {
                        sendResponse(-1, data, "请提供正确的音频文件路径，该路径文件不存在", function);
                        ToastUtils.show("请提供正确的音频文件路径，该路径文件不存在");
                    }
                } else {
                    File file = new File(data);
                    if (file.exists()) {
                        playAudioFile(data);
                        sendResponse(200, data, data, function);
                    } else {
                        sendResponse(-1, data, "请提供正确的音频文件路径，该路径文件不存在", function);
                        ToastUtils.show("请提供正确的音频文件路径，该路径文件不存在");
                    }
                }


            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE));

        bridgeWebView.registerHandler("audioToStr", (data, function) -> requestPermissions(granted -> {
            // Dictation is started from the UI thread through CallbackRunnable; the payload is not
            // passed on.
            if (granted) {
                ((Activity) context).runOnUiThread(new CallbackRunnable(WebJsBridge.this, function));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO));

        //调用摄像头录制器(原始数据)
        bridgeWebView.registerHandler("takeVideo", (data, function) -> requestPermissions(granted -> {
            // takeVideo and takeVideo1 request the same permissions and differ only in the
            // runnable they post.
            if (granted) {
                ((Activity) context).runOnUiThread(new RecordVideoRunnable(WebJsBridge.this, data, function));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA));
        //调用摄像头录制器(json数据)
        bridgeWebView.registerHandler("takeVideo1", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                ((Activity) context).runOnUiThread(new RecordVideoResponseRunnable(WebJsBridge.this, data, function));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA));

        //转换成base64,在子线程中读取,避免页面假死
        bridgeWebView.registerHandler("getBase64", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                // The path is read and encoded in Base64Task's background step; a path outside
                // external storage or the cache directory is replaced by null before the task
                // starts, and the result reaches the page through JsonResultCallback after
                // onPostExecute.
                Base64Task task = new Base64Task(context, new JsonResultCallback(WebJsBridge.this, function));
                task.execute(isServableFile(data) ? data : null);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE));


        bridgeWebView.registerHandler("readFile", (data, function) -> requestPermissions(granted -> {
            if (granted) {
                // Reads the file as text only when isServableFile accepts it, otherwise uses "";
                // the reply is {"result": ...} sent directly, not wrapped by sendResponse. Unlike
                // getBase64, this read runs inside the handler itself.
                String result = isServableFile(data) ? FileUtils2.readTextFile(data) : "";
                Map resultMap = new HashMap<>();
                resultMap.put("result", result);
                function.onCallBack(new Gson().toJson(resultMap));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE));

    }

    /**
     * Starts asynchronous playback of a URL or local path; both kinds are given to setDataSource
     * in the same way. The previous player is released first, so only one plays at a time.
     */
    public final void playAudioFile(String name) {
        stopAndReleasePlayer();
        mediaPlayer = new MediaPlayer();

        //设置播放音频文件路径
        try {
            if (name.contains("http://") || name.contains("https://")) {
                mediaPlayer.setDataSource(name);
            } else {
                mediaPlayer.setDataSource(name);
            }


            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 播放完成后释放 MediaPlayer
                    if (mp == mediaPlayer) {
                        stopAndReleasePlayerOn(WebJsBridge.this);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == mediaPlayer) {
                        stopAndReleasePlayerOn(WebJsBridge.this);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener for it.
                    return true;
                }
            });
            mediaPlayer.setVolume(1, 1);
            // 循环播放 false
            mediaPlayer.setLooping(false);

            // 准备完成后回调
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only once preparation is done; calling start on an
                    // unprepared player throws IllegalStateException.
                    mp.start();
                }
            });

            // 异步准备
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure during setup releases the new player and clears the field.
            e.printStackTrace();
            stopAndReleasePlayer();
        }
    }


    /**
     * Merges one dictation result into resultMap under its sn field and replies with all texts
     * joined in first-insertion order. LinkedHashMap keeps that order, and a repeated sn
     * overwrites its text in place: sn 1 "你好" then sn 2 "世界" replies "你好世界". If the JSON cannot be
     * parsed sn stays null, which LinkedHashMap accepts as a key. The page is called for each
     * partial result with the whole text so far.
     */
    public final void handleJsonResult(RecognizerResult results, CallBackFunction callback) {
        String text = SpeechJsonParser.parseResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resultMap.put(sn, text);

        // This local buffer shadows the field, so plain-mode text held in the resultBuffer field
        // is left as it was.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }

        callback.onCallBack(resultBuffer.toString());
    }

    public final void takePhoto(Object originalData, final boolean asJsonString, final boolean multiple, final CallBackFunction callback) {
        takePhoto(originalData, asJsonString, multiple, false, null, callback);
    }

    public final void takePhoto(final Object originalData, final boolean asJsonString, final boolean multiple, final boolean upload, final JSONObject options, final CallBackFunction callback) {
        // Like pickImage but from the camera; onFilePicked here does not check multiple, so a
        // single capture replies in either mode, and a null, missing or empty file counts as
        // failure.
        MediaPicker.takePhoto((WebViewActivity) context, multiple, new MediaPicker.PickCallback() {
            @Override
            public void onFilesPicked(List<File> files) {
                if (multiple) {
                    if (files != null && files.size() > 0) {
                        sendResponseOn(WebJsBridge.this, 200, originalData, buildFileInfoListOn(files), callback);
                    } else {
                        sendResponseOn(WebJsBridge.this, -1, originalData, null, callback);
                    }
                }
            }

            @Override
            public void onFilePicked(File selectedFile) {
                if (asJsonString) {
                    if (selectedFile == null || !selectedFile.exists() || selectedFile.length() == 0) {
                        callback.onCallBack("");
                        return;
                    }
                    callback.onCallBack(new Gson().toJson(buildFileInfoWithBase64On(WebJsBridge.this, selectedFile)));
                } else {
                    if (selectedFile == null || !selectedFile.exists() || selectedFile.length() == 0) {
                        sendResponseOn(WebJsBridge.this, -1, originalData, null, callback);
                        return;
                    }
                    if (upload) {
                        // 说明需要上传
                        uploadFile(selectedFile, options, callback);

                    } else {
                        sendResponseOn(WebJsBridge.this, 200, originalData, buildFileInfoWithBase64On(WebJsBridge.this, selectedFile), callback);
                    }
                }


            }

        });
    }

    public final void recordVideo(final Boolean asJsonString, Object originalData, final CallBackFunction callback) {
        // Only a single recorded file is handled; onFilesPicked ignores lists. The reply carries
        // file info without base64, and a missing file gives "" or code -1.
        MediaPicker.recordVideo((WebViewActivity) context, new MediaPicker.PickCallback() {
            @Override
            public void onFilesPicked(List<File> files) {
            }

            @Override
            public void onFilePicked(File selectedFile) {
                if (asJsonString) {
                    if (selectedFile == null || !selectedFile.exists()) {
                        callback.onCallBack("");
                        return;
                    }
                    callback.onCallBack(new Gson().toJson(buildFileInfoOn(selectedFile)));
                } else {
                    if (selectedFile == null || !selectedFile.exists()) {
                        sendResponseOn(WebJsBridge.this, -1, originalData, null, callback);
                        return;
                    }
                    sendResponseOn(WebJsBridge.this, 200, originalData, buildFileInfoOn(selectedFile), callback);
                }
            }

        });
    }


    public final void recordAudio(Boolean asJsonString, Object originalData, CallBackFunction callback) {


        // The returned path counts only if it is non-empty and names a file longer than zero
        // bytes. Raw form replies with the path itself or ""; wrapped form sends it as data with
        // code 200, or -1.
        RecordingDialog dialog = RecordingDialog.withCallback(new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                System.out.println("返回到jsbradge的路径：" + data);
                if (asJsonString) {
                    if (callback != null && !StringUtils.isEmpty(data) && new File(data).length() > 0L) {
                        callback.onCallBack(data);

                    } else {
                        callback.onCallBack("");
                    }
                } else {
                    if (callback != null && !StringUtils.isEmpty(data) && new File(data).length() > 0L) {
                        sendResponseOn(WebJsBridge.this, 200, originalData, data, callback);
                    } else {
                        sendResponseOn(WebJsBridge.this, -1, originalData, null, callback);
                    }
                }
            }
        });


        // 显示录音视频对话框
        dialog.show(((WebViewActivity) context).getSupportFragmentManager(), RecordingDialog.class.getSimpleName());

        // The cancel callback is attached after show; cancelling dismisses the dialog and stops a
        // recording in progress, and no reply is sent on that path.
        dialog.setCallback(new RecordingDialog.RecordingCallback() {
            @Override
            public void onCancel() {
                // 处理取消事件
                dialog.dismiss();
                if (dialog.isRecording()) {
                    dialog.startOrStopRecording(false);
                }
            }

        });


    }

    public void uploadFilePath(String filePath, JSONObject jsonObject, CallBackFunction callback) {
        // Wraps the path in a File and delegates; the upLoadFile payload serves as the options.
        uploadFile(new File(filePath), jsonObject, callback);
    }

    //页面只能读取、转码或上传外部存储和缓存目录中的文件（桥接给出的文件都在这两处），应用私有文件不给
    private boolean isServableFile(String filePath) {
        // Canonicalising first resolves .. segments and symbolic links, so a path cannot step
        // outside a directory just by starting with its text. The added separator excludes the
        // directory itself and siblings sharing its prefix: with a cache directory /x/cache,
        // /x/cache/a.txt passes while /x/cache2/a.txt and /x/cache/../files/a.txt fail. A null
        // path or any other error returns false.
        try {
            String path = new File(filePath).getCanonicalPath();
            for (File dir : new File[]{Environment.getExternalStorageDirectory(), context.getCacheDir()}) {
                if (path.startsWith(dir.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public final void showToast(String info) {

        ToastUtils.show(info);
    }

    public final void stopAndReleasePlayer() {
        // 停止并释放 MediaPlayer
        if (mediaPlayer == null) {
            return;
        }
        // stop throws IllegalStateException when the player was never prepared or started;
        // catching it lets release still run, and nulling the field makes a second call return at
        // once.
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @SuppressLint("CheckResult")
    public final void requestPermissions(PermissionCallback callback, String... permissions) {
        // Asks for all given permissions together; RxPermissions emits a single true only when
        // every one is granted. A refusal calls back with false and shows a toast; an error in the
        // request is only printed, and the callback is not called then.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        rxPermissions.request(permissions).subscribe(granted -> {
            if (granted) {
                callback.onGranted(true);
            } else {
                callback.onGranted(false);
                // 处理拒绝权限的情况
                ToastUtils.show("权限拒绝，可能导致一些功能无法使用");
            }
        }, throwable -> {
            // 处理请求权限时的异常
            throwable.printStackTrace();
        });
    }

    // 定义权限请求回调接口
    public interface PermissionCallback {
        /**
         * Receives the combined result of one request; the handlers here act only on true.
         */
        void onGranted(boolean granted);
    }
    /**
     * Wraps each structured reply as code, oringnalData and data, serialised with Gson. Null or
     * empty data becomes "成功" for code 200 and "失败" for any other code, so sendResponse(200, "x",
     * null, cb) sends code 200, oringnalData "x" and data "成功".
     */
    public final void sendResponse(int requestCode, Object originalData, Object data, CallBackFunction callback) {
        Map params=new HashMap<>();
        params.put("code",requestCode);
        params.put("oringnalData", originalData);
        if (data==null||"".equals(data)){
            if(requestCode==200){
                data="成功";
            }else{
                data="失败";
            }
        }
        params.put("data", data);
        callback.onCallBack(new Gson().toJson(params));
    }
    // 扫码方法 emitRawData为true代表返回原始数据，false为返回json格式数据
    public final void scanCode(final Boolean emitRawData, Object data, final CallBackFunction callback) {
        // Opens DefinedActivity and reads an HmsScan parcelable from SCAN_RESULT, replying with
        // its original decoded value. The first lambda argument is the result code and the second
        // the returned Intent. An unsuccessful result gives "" in raw form or -1 with "没有获取到返回数据"
        // in wrapped form, and both toast.
        Intent intent = new Intent(context, DefinedActivity.class);
        IntentLauncher.create((WebViewActivity) context).startForResult(intent, (requestCode, resultCode) -> {
            if (emitRawData) {
                HmsScan obj;
                if (requestCode == Activity.RESULT_OK && resultCode != null) {
                    obj = resultCode.getParcelableExtra("SCAN_RESULT");
                    callback.onCallBack(obj.getOriginalValue());
                } else {
                    callback.onCallBack("");
                    ToastUtils.show("没有获取到返回数据");
                }
            } else {
                if (requestCode == Activity.RESULT_OK && resultCode != null) {
                    HmsScanBase dataObj = (HmsScan) resultCode.getParcelableExtra("SCAN_RESULT");
                    sendResponse(200, data, dataObj.getOriginalValue(), callback);


                } else {
                    sendResponse(-1, data, "没有获取到返回数据", callback);
                    ToastUtils.show("没有获取到返回数据");
                }
            }
        });

    }


    // 在子线程中将文件转换为Base64
    public class Base64Task extends AsyncTask<String, Void, String> {
        /**
         * Weak, so the task itself does not keep the context reachable; onPostExecute drops the
         * result once the context has been collected.
         */
        public WeakReference<Context> contextRef;
        public ResultCallback callback;

        public Base64Task(Context context, ResultCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        public String doInBackground(String... params) {
            // Runs on AsyncTask's background thread; params[0] is the path, or null when getBase64
            // rejected it.
            return FileUtils2.pathToBase64(params[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread and delivers the result only while the context is still
            // reachable.
            Context context = contextRef.get();
            if (context != null) {
                callback.onResult(result);
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before the background step begins.
            super.onPreExecute();
            ToastUtils.show("数据转换中...");
        }
    }

    public interface ResultCallback {
        /**
         * Single-method sink through which Base64Task hands back its encoded string.
         */
        void onResult(String result);
    }

    /**
     * Listener for dictation without the dialog, created per session by startSpeechRecognition.
     * The page callback runs on every result, so it receives growing text rather than one final
     * answer.
     */
    public class SpeechListener implements RecognizerListener {

        public CallBackFunction callback;

        public SpeechListener(CallBackFunction callback) {
            this.callback = callback;
        }

        @Override
        public void onBeginOfSpeech() {
            WebJsBridge.toastOn(WebJsBridge.this, "开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            Log.d(WebJsBridge.getTag(), "onError " + error.getPlainDescription(true));
            WebJsBridge.toastOn(WebJsBridge.this, error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            WebJsBridge.toastOn(WebJsBridge.this, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(WebJsBridge.getTag(), results.getResultString());

            if (isLast) {
                Log.d(WebJsBridge.getTag(), "onResult 结束");
            }

            // "json" results are merged by sn and "plain" results are appended raw; any other
            // resultType sends nothing.
            if (WebJsBridge.getResultType(WebJsBridge.this).equals("json")) {
                WebJsBridge.handleJsonResultOn(WebJsBridge.this, results, callback);
            } else if (WebJsBridge.getResultType(WebJsBridge.this).equals("plain")) {
                WebJsBridge.getResultBuffer(WebJsBridge.this).append(results.getResultString());
                callback.onCallBack(WebJsBridge.getResultBuffer(WebJsBridge.this).toString());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Shows a toast on each volume update, with the volume and the byte length of the
            // audio chunk.
            WebJsBridge.toastOn(WebJsBridge.this, "当前正在说话，音量大小 = " + volume + " 返回音频数据 = " + data.length);
        }

    }

    // 初始化监听器。
    public InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Zero is success; any other code is logged and shown in a toast, and nothing else
            // changes.
            Log.d(WebJsBridge.getTag(), "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                WebJsBridge.toastOn(WebJsBridge.this, "初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    // 听写UI监听器
    public class DialogSpeechListener implements RecognizerDialogListener {

        /**
         * Page callback for this dialog session; every dialog result is merged by sn whatever
         * resultType holds.
         */
        public CallBackFunction callback;

        public DialogSpeechListener(CallBackFunction callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            WebJsBridge.handleJsonResultOn(WebJsBridge.this, results, callback);
        }

        @Override
        public void onError(SpeechError error) {
            WebJsBridge.toastOn(WebJsBridge.this, error.getPlainDescription(true));
        }

    }

    // 语音听写,将语音数据转换成文字
    public final void startSpeechRecognition(final CallBackFunction callback) {
        // Needs the recognizer created by the constructor's posted task; while it is still null
        // only a toast is shown and the page gets no reply. Both buffers are then cleared so text
        // from an earlier session stays out of the new replies.
        if (null == recognizer) {
            // 创建对象失败
            showToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }

        // 清空缓存
        resultBuffer.setLength(0);
        resultMap.clear();

        // 设置参数
        configureRecognizer();

        // The preference key is an app string resource; with no saved value the dialog form is
        // used.
        if (prefs.getBoolean(context.getString(R.string.starup_activity_teshudiaoyong_audiosource), true)) {
            // 显示听写对话框

            dialogListener = new DialogSpeechListener(callback);
            recognizerDialog.setListener(dialogListener);
            recognizerDialog.show();
            showToast(context.getString(R.string.text_begin));
        } else {

            // 不显示听写对话框
            recognizerListener = new SpeechListener(callback);
            // startListening returns 0 on success; the code is kept in errorCode and reported in a
            // toast when non-zero.
            errorCode = recognizer.startListening(recognizerListener);
            if (errorCode != 0) {
                showToast("听写失败,错误码：" + errorCode + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                showToast(context.getString(R.string.text_begin));
            }
        }
    }

    // 设置语音识别参数
    public void configureRecognizer() {

        // Sets the parameters before each session and always asks for JSON results, whatever
        // resultType holds. For zh_cn the accent comes from iat_language_preference (default
        // mandarin); any other language is set directly. vad_bos, vad_eos and asr_ptt default to
        // "4000", "1000" and "1", and audio is saved as wav to iat.wav under the app's external
        // msc directory.
        recognizer.setParameter("params", null);
        recognizer.setParameter("engine_type", "cloud");
        recognizer.setParameter("result_type", "json");

        if (language.equals("zh_cn")) {
            String lag = prefs.getString("iat_language_preference", "mandarin");
            Log.e(WebJsBridge.getTag(), "language = " + language);
            // 设置语言
            recognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            recognizer.setParameter("accent", lag);
        } else {
            recognizer.setParameter("language", language);
        }

        // 打印当前的语言
        Log.e(WebJsBridge.getTag(), "last language:" + recognizer.getParameter("language"));

        // 设置语音前端点
        recognizer.setParameter("vad_bos", prefs.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点
        recognizer.setParameter("vad_eos", prefs.getString("iat_vadeos_preference", "1000"));

        // 设置标点符号
        recognizer.setParameter("asr_ptt", prefs.getString("iat_punc_preference", "1"));

        // 设置音频保存格式和路径
        recognizer.setParameter("audio_format", "wav");
        recognizer.setParameter("asr_audio_path", context.getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav");
    }
    /**
     * Activity-scoped view model that uploadFile uses to send files and report progress.
     */
    public OcrViewModel uploadViewModel =null;

}
