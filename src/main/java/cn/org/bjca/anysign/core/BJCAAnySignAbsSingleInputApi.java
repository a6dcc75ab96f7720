/*
 * Builds and drives one signature input, sized from the configuration manager's screen metrics.
 * showSignatureDialog lays out a white root holding a column of title, board and button bar, with
 * an edit text and a hint word behind the board for the multiword type, then adds the photo
 * preview or the video recorder when openCamera is set. Listener and handler objects are built
 * with this input; confirm, cancel and dismiss end it through inputListener, and closeInput
 * finishes the static myActivity. The static accessors at the end take an input and read or write
 * its public fields, several in pairs of aliases returning the same field.
 */
package cn.org.bjca.anysign.core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.Interface.BJCAAnySignOnConfirmListener;
import cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.android.api.plugin.PhotoObj;
import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Preview;
import cn.org.bjca.anysign.android.api.plugin.video.VideoRecorderView;
import cn.org.bjca.anysign.config.BJCAAnySignConfigManager;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCustomizedEditText;
import cn.org.bjca.anysign.core.domain.BJCASignatureBoardType;

import java.util.ArrayList;
import java.util.List;

/**
 * One signature input on the signature screen. The free board (the default type) takes the whole
 * name at once: confirm, clear, cancel and close, with recognition of the name when isdistinguish
 * is set. The multiword board takes one word at a time: each word is cut out once the pen rests,
 * recognized when isdistinguish is set, and shown as an image in the edit text above the board.
 * Confirm, cancel and dismiss are handed to the confirm listener.
 */
public class BJCAAnySignAbsSingleInputApi {
    /**
     * Static, so shared by every input; each new input resets it to false.
     */
    public static boolean isMaxOCR;
    /**
     * Finished by closeInput; static, so one setMyActivity call holds for every input until it is
     * set again.
     */
    public static Activity myActivity;
    /**
     * Size of the word images shown in the edit text.
     */
    public static int spanWidth = 60, spanHeight = 60;

    public Context context;
    public BJCAAnySignSignatureObj signatureObj;
    public BJCAAnySignConfigManager configManager;
    public BJCAAnySignCmd526TouchViewForApi touchView;
    public BJCAAnySignCustomizedEditText editText;
    public TextView textView;
    public RelativeLayout mySingleView;
    public BJCAAnySignOnConfirmListener inputListener;
    /**
     * cameraInitialized is set true when the photo preview is added and may be replaced by
     * switchToCamera's result in handlePrimaryMessage; isPhotoRequired reads it.
     */
    public boolean isConfirmed, hasCustomSignature, confirming, distinguishing, cameraInitialized;
    public final Handler permissionHandler = new ActionHandler(this);
    public final Handler recognizeHandler = new ResultMessageHandler(this);
    public final Handler signNameHandler = new ResultHandler(this);
    public final SignatureMessageHandler messageHandler = new SignatureMessageHandler(this);
    /**
     * Starts empty, never null from this class; setRecognitionResult replaces it.
     */
    public String recognitionResult = "";
    /**
     * maxOcrIndex starts at -1 and changes only through setMaxOcrIndex; distinguishErrorCount only
     * grows, one per addDistinguishError or onRecognitionError.
     */
    public int distinguishErrorCount, maxOcrIndex = -1, faceCount;
    public long lastTouchTime;
    public Thread workerThread;
    public ProgressDialog progressDialog;
    public Bitmap photo;
    public VideoRecorderView videoView;
    public Preview cameraView;
    public CameraAgent cameraAgent;
    /**
     * Read by the multiword branches: confirm joins pointsRecords in list order and scaleSignature
     * lays singleBitmaps out left to right; both lists are final, so every caller fills the same
     * instances.
     */
    public final List<Bitmap> singleBitmaps = new ArrayList<>();
    public final List<String> pointsRecords = new ArrayList<>();
    public SignTrackInfo mToShow_sign;

    public BJCAAnySignAbsSingleInputApi(Context context, BJCAAnySignSignatureObj signatureObj) {
        this.context = context;
        this.signatureObj = signatureObj;
        // Resetting the static flag here also clears it for any other input still open.
        isMaxOCR = false;
    }

    public boolean isMultiword() {
        return signatureObj.signatureBoardType == BJCASignatureBoardType.BJCAAnySignMultiwordType;
    }

    /**
     * Builds the input's view; getMySingleView returns it.
     */
    public void showSignatureDialog() {
        // The free board is the screen width by the screen height less getFitPxSize(100); the
        // multiword board is a square of the screen width.
        configManager = BJCAAnySignConfigManager.getInstance(context);
        int width = configManager.getScreenWidthPixals();
        int boardHeight = configManager.getScreenHeightPixals() - configManager.getFitPxSize(100);
        mySingleView = new RelativeLayout(context);
        mySingleView.setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT for both sides, so the column fills the root.
        mySingleView.addView(column, new RelativeLayout.LayoutParams(-1, -1));

        TextView title = new TextView(context);
        title.setText(getTitleText());
        title.setTextColor(signatureObj.titleColor);
        // A size of 0 or less keeps the TextView's default size; titleSize is in sp, as
        // setTextSize with one argument uses sp.
        if (signatureObj.titleSize > 0) {
            title.setTextSize(signatureObj.titleSize);
        }
        title.setGravity(Gravity.CENTER);
        column.addView(title);

        // A touch view made earlier, for example by getDoodleView as a free board, is kept as
        // built; only pen colour and size are applied again.
        if (touchView == null) {
            touchView = new BJCAAnySignCmd526TouchViewForApi(context, width, isMultiword() ? width : boardHeight,
                    isMultiword(), signatureObj.isNoBrushes);
        }
        touchView.setPenColor(signatureObj.penColor);
        touchView.setPenSize(signatureObj.penSize);
        Button confirm = button("确定"), cancel = button("取消"), clear = button("清除");
        ImageButton close = new ImageButton(context);
        close.setImageDrawable(configManager.getSuperSignDeleteSigned());
        LinearLayout bar = new LinearLayout(context);
        if (isMultiword()) {
            editText = new BJCAAnySignCustomizedEditText(context);
            editText.setMyTextChangeListener(new TextChangeListener(this));
            column.addView(editText);
            textView = new TextView(context);
            // COMPLEX_UNIT_PX makes hintTextSize a pixel size, unlike the title's sp size.
            textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, signatureObj.hintTextSize);
            textView.setTextColor(signatureObj.hintTextColor);
            textView.setGravity(Gravity.CENTER);
            RelativeLayout board = new RelativeLayout(context);
            // The hint is added first and the touch view second, so the board is drawn over the
            // hint word.
            board.addView(textView, new RelativeLayout.LayoutParams(width, width));
            board.addView(touchView);
            column.addView(board);
            touchView.setOnInputTimeUpListener(new InputTimeUpListener(this));
            // One listener serves the three buttons; this path has no clear button.
            ButtonTouchListener listener = new ButtonTouchListener(this, confirm, cancel, close);
            confirm.setOnTouchListener(listener);
            cancel.setOnTouchListener(listener);
            close.setOnTouchListener(listener);
            bar.addView(cancel);
            bar.addView(close);
            bar.addView(confirm);
            // Run once here so the first word shows before anything is written.
            updateInput();
        } else {
            column.addView(touchView);
            clear.setOnClickListener(new ClearClickListener(this));
            // One listener serves the root and three buttons; the clickable column consumes
            // touches landing on it, so the root's listener only sees touches no child takes.
            ViewTouchListener listener = new ViewTouchListener(this, confirm, mySingleView, close, cancel);
            column.setClickable(true);
            mySingleView.setOnTouchListener(listener);
            confirm.setOnTouchListener(listener);
            cancel.setOnTouchListener(listener);
            close.setOnTouchListener(listener);
            bar.addView(cancel);
            bar.addView(clear);
            bar.addView(close);
            bar.addView(confirm);
        }
        column.addView(bar);
        // Video wins: with openCamera set, the video type gives the recorder and any other type
        // gives the photo preview. Both are added to the root after the column, so they are drawn
        // over it.
        if (signatureObj.openCamera && signatureObj.bjcaAnySignAVType == BJCAAnySignAVType.BJCAAnySign_AVType_VIDEO) {
            addVideoView();
        } else if (signatureObj.openCamera) {
            addCameraView();
        }
    }

    /**
     * The photo evidence: the front camera's preview at its place, with face detection when
     * asked. Without the camera permission it is asked for; refusing it closes the input.
     */
    private void addCameraView() {
        // The width defaults to getFitPxSize(200); the preview is 3:4, so a width of 200 gives a
        // height of 800 / 3 = 266 by integer division.
        int side = signatureObj.cameraPreviewWidth > 0 ? signatureObj.cameraPreviewWidth : configManager.getFitPxSize(200);
        cameraView = new Preview(context, 0, 0, true, 100);
        cameraView.setCameraCallback(new CameraInitCallback(this));
        // Counted as initialized before the camera reports; handlePrimaryMessage may set it again
        // from switchToCamera.
        cameraInitialized = true;
        cameraAgent = new CameraAgent(this, cameraView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side * 4 / 3);
        params.leftMargin = signatureObj.cameraPreview_X;
        params.topMargin = signatureObj.cameraPreview_Y;
        mySingleView.addView(cameraView, params);
        if (signatureObj.openFaceDetection) {
            // View.post queues the starter on the UI thread, to run once the preview is attached.
            cameraView.post(new FaceDetectionStarter(this));
        }
        // The request is made only for an Activity context; the dialog shown with it sends its
        // button to CameraPermissionListener.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[] {Manifest.permission.CAMERA}, 201);
            new AlertDialog.Builder(context).setMessage("签名拍照需要使用相机")
                    .setPositiveButton("确定", new CameraPermissionListener(this)).show();
        }
    }

    /**
     * The video evidence: the recording shows in a frame at the camera preview's place and starts
     * at once.
     */
    private void addVideoView() {
        int side = signatureObj.cameraPreviewWidth > 0 ? signatureObj.cameraPreviewWidth : configManager.getFitPxSize(200);
        RelativeLayout frame = new RelativeLayout(context);
        // Square, side by side, unlike the 3:4 photo preview; VideoTime is the limit in seconds
        // and VideoMsg the end dialog's message.
        videoView = new VideoRecorderView(context, signatureObj.VideoTime, signatureObj.VideoMsg);
        videoView.setDialogListener(new VideoDialogListener(this, frame));
        frame.addView(videoView, new RelativeLayout.LayoutParams(side, side));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
        params.leftMargin = signatureObj.cameraPreview_X;
        params.topMargin = signatureObj.cameraPreview_Y;
        mySingleView.addView(frame, params);
        // Recording starts as soon as the frame is added.
        videoView.startVideo();
    }

    private Button button(String text) {
        Button button = new Button(context);
        button.setText(text);
        return button;
    }

    private CharSequence getTitleText() {
        // A null title shows as empty.
        String title = signatureObj.title == null ? "" : signatureObj.title;
        SpannableString text = new SpannableString(title);
        // The red span is set only when from is below to and to fits the title: for a
        // six-character title with offsets 2 and 4, characters 2 and 3 turn red; otherwise the
        // title stays plain.
        if (signatureObj.titleSpanFromOffset < signatureObj.titleSpanToOffset
                && signatureObj.titleSpanToOffset <= title.length()) {
            text.setSpan(new ForegroundColorSpan(Color.RED), signatureObj.titleSpanFromOffset,
                    signatureObj.titleSpanToOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public View getMySingleView() {
        return mySingleView;
    }

    /**
     * Gives a free-board touch view without building the screen; a later showSignatureDialog
     * reuses it.
     */
    public View getDoodleView() {
        if (touchView == null) {
            BJCAAnySignConfigManager manager = BJCAAnySignConfigManager.getInstance(context);
            touchView = new BJCAAnySignCmd526TouchViewForApi(context, manager.getScreenWidthPixals(),
                    manager.getScreenHeightPixals() - manager.getFitPxSize(100), false, signatureObj.isNoBrushes);
        }
        return touchView;
    }

    public void setOnConfirmListener(BJCAAnySignOnConfirmListener listener) {
        inputListener = listener;
    }

    public void setHasCustomSignature(boolean hasCustomSignature) {
        this.hasCustomSignature = hasCustomSignature;
    }

    /**
     * INVISIBLE keeps the layout space, so showDialog can bring the view back in place.
     */
    public void dissDialog() {
        if (mySingleView != null) {
            mySingleView.setVisibility(View.INVISIBLE);
        }
    }

    public void showDialog() {
        if (mySingleView != null) {
            mySingleView.setVisibility(View.VISIBLE);
        }
    }

    public SignTrackInfo getmToShow_sign() {
        return mToShow_sign;
    }

    /**
     * Keeps the track of what was written and hands the confirm to the listener.
     */
    public void confirm() {
        // The multiword track is the word tracks joined with no separator, for example "a" and "b"
        // give "ab"; the free board's track comes from the touch view. Each call makes a new
        // SignTrackInfo with the current pen colour, replacing the one getmToShow_sign returns.
        String track;
        if (isMultiword()) {
            StringBuilder builder = new StringBuilder();
            for (String points : pointsRecords) {
                builder.append(points);
            }
            track = builder.toString();
        } else {
            track = touchView.getPointsRecordString();
        }
        mToShow_sign = new SignTrackInfo(signatureObj.penColor, track);
        if (inputListener != null) {
            inputListener.onConfirm();
        }
    }

    /**
     * The listener is told before closeInput dismisses the progress dialog and finishes the
     * activity.
     */
    public void cancel() {
        if (inputListener != null) {
            inputListener.onCancel();
        }
        closeInput(this);
    }

    /**
     * Same order as cancel, with onDismiss in place of onCancel.
     */
    public void dismiss() {
        if (inputListener != null) {
            inputListener.onDismiss();
        }
        closeInput(this);
    }

    /**
     * Recognizes the written name on a worker thread; the result comes to signNameHandler.
     */
    public void touchDistinguish() {
        distinguishing = true;
        // Shown before the thread starts, so closeInput can dismiss it if the input closes while
        // recognizing.
        progressDialog = ProgressDialog.show(context, "", "正在识别...");
        workerThread = new OcrThread(this);
        workerThread.start();
    }

    /**
     * Hands the recorded video to the listener, then confirms.
     */
    public void touchVideoData() {
        // The path goes out first, so the listener gets onVideoConfirm before onConfirm; without a
        // listener or a video view only confirm runs.
        if (inputListener != null && videoView != null) {
            inputListener.onVideoConfirm(videoView.ReadFile());
        }
        confirm();
    }

    /**
     * Shows the next word to write behind the board.
     */
    public void updateInput() {
        // Only the multiword board has a hint view.
        if (textView == null) {
            return;
        }
        // The selection start without line breaks divided by 4 gives the index: a start of 8 shows
        // the third character of the name, and at or past the name's end the hint is empty.
        int index = editText.getSelectionStartWithoutLineBreak() / 4;
        String text = getSignText(this);
        textView.setText(index < text.length() ? text.substring(index, index + 1) : "");
    }

    public void onTextChanged() {
        updateInput();
    }

    /**
     * The last cut of the board (srcWidth x srcHeight) fitted into maxWidth x maxHeight.
     */
    public Bitmap scaleBitmap(float srcWidth, float srcHeight, float maxWidth, float maxHeight) {
        // srcWidth and srcHeight only set the ratio; the bitmap scaled is the board's fixedBitmap.
        // For 300 x 150 into 60 x 60 the scale is min(0.2, 0.4) = 0.2, giving 60 x 30.
        float scale = Math.min(maxWidth / srcWidth, maxHeight / srcHeight);
        // Math.max keeps each side at least one pixel, as createScaledBitmap rejects sizes of 0.
        return Bitmap.createScaledBitmap(touchView.fixedBitmap, Math.max(1, (int) (srcWidth * scale)),
                Math.max(1, (int) (srcHeight * scale)), true);
    }

    public Bitmap createScaledBitmap(float srcWidth, float srcHeight, float maxWidth, float maxHeight) {
        return scaleBitmap(srcWidth, srcHeight, maxWidth, maxHeight);
    }

    /**
     * The signature image at the given scale: the cut of the board, or the written words in a row.
     */
    public Bitmap scaleSignature(float scale) {
        Bitmap bitmap;
        if (isMultiword()) {
            // Word images 60 x 60 and 50 x 40 give a row of 110 x 60, each placed at the top; an
            // empty list gives a 1 x 1 transparent bitmap.
            int width = 0, height = 1;
            for (Bitmap word : singleBitmaps) {
                width += word.getWidth();
                height = Math.max(height, word.getHeight());
            }
            bitmap = Bitmap.createBitmap(Math.max(width, 1), height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int x = 0;
            for (Bitmap word : singleBitmaps) {
                canvas.drawBitmap(word, x, 0, null);
                x += word.getWidth();
            }
        } else {
            bitmap = touchView.getFixedBitmap();
        }
        // At scale 1 the bitmap is returned as it is, with no scaled copy made.
        if (scale == 1) {
            return bitmap;
        }
        // Each side is at least one pixel: a width of 3 at scale 0.2 gives 1, not 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    public static void setMyActivity(Activity activity) {
        myActivity = activity;
    }

    /**
     * Dismisses the progress dialog and finishes the static activity when set; it does not stop a
     * worker thread or a recording.
     */
    public static void closeInput(BJCAAnySignAbsSingleInputApi api) {
        if (api.progressDialog != null) {
            api.progressDialog.dismiss();
        }
        if (myActivity != null) {
            myActivity.finish();
        }
    }

    /**
     * The camera permission was granted: the preview opens the camera anew.
     */
    public static void handlePrimaryMessage(BJCAAnySignAbsSingleInputApi api) {
        if (api.cameraView != null) {
            // Only acts with a photo preview; the switch result decides whether isPhotoRequired
            // stays true.
            setCameraInitialized(api, api.cameraView.switchToCamera(true));
        }
    }

    /**
     * The privacy notice was agreed to: the input is shown.
     */
    public static void handleSecondaryMessage(BJCAAnySignAbsSingleInputApi api) {
        api.showDialog();
    }

    /**
     * Looks only at singleBitmaps, not at strokes on the free board.
     */
    public static boolean isInputEmpty(BJCAAnySignAbsSingleInputApi api) {
        return api.singleBitmaps.isEmpty();
    }

    /**
     * A photo is required only when the preview was added and the camera counts as initialized.
     */
    public static boolean isPhotoRequired(BJCAAnySignAbsSingleInputApi api) {
        return api.cameraView != null && api.cameraInitialized;
    }

    public static Preview getCameraView(BJCAAnySignAbsSingleInputApi api) {
        return api.cameraView;
    }

    /**
     * True once addVideoView has run, whether or not recording is still going.
     */
    public static boolean isVideoRequired(BJCAAnySignAbsSingleInputApi api) {
        return api.videoView != null;
    }

    public static VideoRecorderView getVideoView(BJCAAnySignAbsSingleInputApi api) {
        return api.videoView;
    }

    /**
     * Alias of getVideoView.
     */
    public static VideoRecorderView getVideoRecorder(BJCAAnySignAbsSingleInputApi api) {
        return api.videoView;
    }

    /**
     * Returns inputListener, like getInputListener.
     */
    public static BJCAAnySignOnConfirmListener getVideoListener(BJCAAnySignAbsSingleInputApi api) {
        return api.inputListener;
    }

    /**
     * Takes the evidence photo; PhotoCallback carries the input on.
     */
    public static void takePhoto(BJCAAnySignAbsSingleInputApi api) {
        // cameraAgent is set only in addCameraView, so this needs the photo preview; each photo
        // uses a new PhotoObj.
        api.cameraAgent.takePicture(new PhotoObj(), new PhotoCallback(api));
    }

    public static Context getContext(BJCAAnySignAbsSingleInputApi api) {
        return api.context;
    }

    public static BJCAAnySignSignatureObj getConfig(BJCAAnySignAbsSingleInputApi api) {
        return api.signatureObj;
    }

    /**
     * Alias of getConfig.
     */
    public static BJCAAnySignSignatureObj getSignatureObj(BJCAAnySignAbsSingleInputApi api) {
        return api.signatureObj;
    }

    public static BJCAAnySignCmd526TouchViewForApi getTouchView(BJCAAnySignAbsSingleInputApi api) {
        return api.touchView;
    }

    /**
     * Alias of getTouchView.
     */
    public static BJCAAnySignCmd526TouchViewForApi getSignatureView(BJCAAnySignAbsSingleInputApi api) {
        return api.touchView;
    }

    public static BJCAAnySignCustomizedEditText getEditText(BJCAAnySignAbsSingleInputApi api) {
        return api.editText;
    }

    /**
     * Alias of getEditText.
     */
    public static BJCAAnySignCustomizedEditText getInputEditText(BJCAAnySignAbsSingleInputApi api) {
        return api.editText;
    }

    public static TextView getTextView(BJCAAnySignAbsSingleInputApi api) {
        return api.textView;
    }

    public static SignatureMessageHandler getMessageHandler(BJCAAnySignAbsSingleInputApi api) {
        return api.messageHandler;
    }

    /**
     * Alias of getMessageHandler.
     */
    public static SignatureMessageHandler getInputHandler(BJCAAnySignAbsSingleInputApi api) {
        return api.messageHandler;
    }

    public static BJCAAnySignOnConfirmListener getInputListener(BJCAAnySignAbsSingleInputApi api) {
        return api.inputListener;
    }

    /**
     * A null signName reads as empty.
     */
    public static String getSignText(BJCAAnySignAbsSingleInputApi api) {
        return api.signatureObj.signName == null ? "" : api.signatureObj.signName;
    }

    /**
     * The number of words of the name to write, one at least.
     */
    public static int getMaxCharCount(BJCAAnySignAbsSingleInputApi api) {
        // A three-character name gives 3; a null or empty name gives 1.
        return Math.max(1, getSignText(api).length());
    }

    public static int getMaxWordCount(BJCAAnySignAbsSingleInputApi api) {
        return getMaxCharCount(api);
    }

    public static int getSpanWidth() {
        return spanWidth;
    }

    public static int getSpanHeight() {
        return spanHeight;
    }

    /**
     * Same values as getSpanWidth and getSpanHeight.
     */
    public static int getImageWidth() {
        return spanWidth;
    }

    public static int getImageHeight() {
        return spanHeight;
    }

    /**
     * The live lists, not copies: changes made here show in confirm and scaleSignature.
     * getCharBitmapList and getCharPointList are aliases.
     */
    public static List<Bitmap> getSingleBitmaps(BJCAAnySignAbsSingleInputApi api) {
        return api.singleBitmaps;
    }

    public static List<Bitmap> getCharBitmapList(BJCAAnySignAbsSingleInputApi api) {
        return api.singleBitmaps;
    }

    public static List<String> getPointsRecords(BJCAAnySignAbsSingleInputApi api) {
        return api.pointsRecords;
    }

    public static List<String> getCharPointList(BJCAAnySignAbsSingleInputApi api) {
        return api.pointsRecords;
    }

    public static String getRecognitionResult(BJCAAnySignAbsSingleInputApi api) {
        return api.recognitionResult;
    }

    /**
     * Alias of getRecognitionResult.
     */
    public static String getDistinguishResult(BJCAAnySignAbsSingleInputApi api) {
        return api.recognitionResult;
    }

    public static void setRecognitionResult(BJCAAnySignAbsSingleInputApi api, String result) {
        api.recognitionResult = result;
    }

    public static int getDistinguishErrorCount(BJCAAnySignAbsSingleInputApi api) {
        return api.distinguishErrorCount;
    }

    public static void addDistinguishError(BJCAAnySignAbsSingleInputApi api) {
        api.distinguishErrorCount++;
    }

    /**
     * Counts the same way as addDistinguishError.
     */
    public static void onRecognitionError(BJCAAnySignAbsSingleInputApi api) {
        addDistinguishError(api);
    }

    public static int getMaxOcrIndex(BJCAAnySignAbsSingleInputApi api) {
        return api.maxOcrIndex;
    }

    public static void setMaxOcrIndex(BJCAAnySignAbsSingleInputApi api, int index) {
        api.maxOcrIndex = index;
    }

    public static long getLastTouchTime(BJCAAnySignAbsSingleInputApi api) {
        return api.lastTouchTime;
    }

    public static void setLastTouchTime(BJCAAnySignAbsSingleInputApi api, long time) {
        api.lastTouchTime = time;
    }

    public static Thread getWorkerThread(BJCAAnySignAbsSingleInputApi api) {
        return api.workerThread;
    }

    public static void setWorkerThread(BJCAAnySignAbsSingleInputApi api, Thread thread) {
        api.workerThread = thread;
    }

    public static ProgressDialog getProgressDialog(BJCAAnySignAbsSingleInputApi api) {
        return api.progressDialog;
    }

    public static void setProgressDialog(BJCAAnySignAbsSingleInputApi api, ProgressDialog dialog) {
        api.progressDialog = dialog;
    }

    public static void setConfirming(BJCAAnySignAbsSingleInputApi api, boolean confirming) {
        api.confirming = confirming;
    }

    public static void setDistinguishing(BJCAAnySignAbsSingleInputApi api, boolean distinguishing) {
        api.distinguishing = distinguishing;
    }

    /**
     * Also changed by handlePrimaryMessage; isPhotoRequired reads it.
     */
    public static void setCameraInitialized(BJCAAnySignAbsSingleInputApi api, boolean initialized) {
        api.cameraInitialized = initialized;
    }

    public static Bitmap getPhoto(BJCAAnySignAbsSingleInputApi api) {
        return api.photo;
    }

    public static void setPhoto(BJCAAnySignAbsSingleInputApi api, Bitmap photo) {
        api.photo = photo;
    }

    public static int getFaceCount(BJCAAnySignAbsSingleInputApi api) {
        return api.faceCount;
    }

    public static void setFaceCount(BJCAAnySignAbsSingleInputApi api, int count) {
        api.faceCount = count;
    }

    /**
     * False without a video view, and after stopVideo or a failed start.
     */
    public static boolean isRecordingVideo(BJCAAnySignAbsSingleInputApi api) {
        return api.videoView != null && api.videoView.isRecording();
    }
}
