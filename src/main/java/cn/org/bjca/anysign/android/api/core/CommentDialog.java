/*
 * Builds a handwritten-comment input screen in one of five modes and turns what the user writes
 * into one result bitmap. The constructor fixes the mode, derives cell sizes from the CommentObj
 * and measures the screen. show() then builds the view tree for that mode into the static
 * rootLayout and wires listener objects, which reach back into the dialog through the static
 * helper methods at the end. Nearly all state lives in public fields that those listeners read and
 * change, and buildResultBitmap assembles the output from that state. closeDialog finishes the
 * Activity and releases the touch views.
 */
package cn.org.bjca.anysign.android.api.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DoodleEditor;
import cn.org.bjca.anysign.android.api.core.UI.SignPageView;
import cn.org.bjca.anysign.android.api.core.UI.SignatureCanvasView;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SealCommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;
import cn.org.bjca.anysign.android.api.core.utils.AndroidUtils;
import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.core.BJCAAnySignGenUtil;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCmd526TouchViewForApi;
import cn.org.bjca.anysign.core.UI.BJCAAnySignCustomizedEditText;
import cn.org.bjca.anysign.core.UI.BJCADoubleSignatureView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends no class: it builds views into rootLayout, which getRootLayout hands out, and keeps
 * every piece of input state in public fields so the listener classes of this package can read and
 * update it between touches.
 */
public class CommentDialog {
	public static final int MODE_NORMAL = 0x01;
	public static final int MODE_WHITE_BOARD = 0x02;
	public static final int MODE_SCROLLABLE = 0x03;
    public static final int MODE_DOUBLE_VIEW = 0x04;
    public static final int MODE_OPTIONAL = 0x05;

    /**
     * Equal to ViewGroup.LayoutParams.WRAP_CONTENT, so it can be passed directly as a width or
     * height, as buildScrollableLayout and buildNormalLayout do for rootLayout and
     * buildLandscapeLayout does for commitmentView.
     */
    public static final int WRAP_CONTENT = -2;
    /**
     * Initial value of cellWidth and cellHeight until initFromArgs sets them. In indexFlags it
     * marks a commitment character outside every bracketed group; buildResultBitmap draws such a
     * character as typed text, and fitCellSize gives it one cell of width.
     */
    public static final int NO_INDEX = -1;
    public static final int MAX_LINES = 6;
    public static final int MARGIN_DP = 20;
    //默认文本大小
    public static final int DEFAULT_TEXT_SIZE = 100;
    public static final int MIN_STROKE_WIDTH = 4;
    //放大倍率
    public static final float SCALE_FACTOR = 1.8f;

	/**
	 * commentView is the SignPageView of the WhiteBoard and Scrollable modes; signView is the
	 * touch view that the portrait, landscape and Optional layouts write into; signatureCanvas
	 * sits behind signView in the portrait layout only.
	 */
	public SignPageView commentView;
    public BJCAAnySignCmd526TouchViewForApi signView;
    public SignatureCanvasView signatureCanvas;
	public OnConfirmListener confirmListener;
	/**
	 * Static, so every dialog shares it: each build method replaces it with a new tree, and
	 * getRootLayout returns whichever tree was built last, or null before any build has run.
	 */
	public static LinearLayout rootLayout;

	/**
	 * Height in pixels of the larger of the two bitmaps rendered by sendPreview; both defaults are
	 * static and are exposed through getDefaultWidth and getDefaultHeight.
	 */
	public static int defaultWidth = 200;
	public static int defaultHeight = 200;

	/**
	 * Starts as a dp count; measureScreen converts it to pixels with getFitPxSize, and
	 * buildScrollableLayout then uses it as the preferred gap between its two buttons.
	 */
	public int maxHeight = 200;
    
    public boolean isCustomized = false;
    
    /**
     * -1 while no index is pressed; the listener classes change it through setPressedIndex and
     * read it through getPressedIndex.
     */
    public int pressedIndex = -1;
    public boolean isRedrawing = false;
    public boolean isDone = false;
    
    public int editViewWidth;
    public int editViewHeight;
    
    /**
     * Side of one handwriting cell in pixels, computed by initFromArgs; it feeds paramsHolder and
     * divides the edit box width to get the words per line of editText.
     */
    public int cellWidth = NO_INDEX;
    public int cellHeight = NO_INDEX;
    
    public int canvasWidth;
    public int canvasHeight;
    
    public static final int DEFAULT_BUTTON_GAP = 7;
    public static final int DEFAULT_ROW_GAP = 8;
    
    public boolean isPortrait = true;
    public int screenWidth;
    
    public int titleViewMarginTop;
    
    public int commitmentWidth;
    public int commitmentHeight;
    
    public static final int TOP_PADDING_DP = 15;
    public static final int ROW_HEIGHT_DP = 55;
    public static final int BUTTON_SIZE_DP = 50;
    public int buttonRowHeight;
    public int bottomRowHeight;

	public CommentObj commentObj;

	public BJCAAnySignCustomizedEditText editText;
	public TextView commitmentView;
	public TextView bgTextView;
    
    public int deleteButtonWidth;
    public int deleteButtonHeight;
    
    public int counter = 0;
    
    /**
     * Per-character bitmaps for the Normal mode, added by listeners through getImageList;
     * buildResultBitmap tiles them into rows of mass_words_in_single_line images.
     */
    public List<Bitmap> imageList = new ArrayList<Bitmap>();

	public CommentInputType inputType = CommentInputType.Scrollable;
	
	/**
	 * The ideographic space U+3000, the same char toFullWidth writes for an ASCII space; it fills
	 * padding cells in displaySpan and replaces hidden characters in highlightChar, and several
	 * methods compare cells against it.
	 */
	public final String fullWidthSpace = "　";
	
	public CharSequence commitment;
	/**
	 * Replaced by the real commitment length once the portrait or landscape Normal layout is
	 * built; 40 is only the value before that.
	 */
	public int commitLength = 40;
	
	public boolean isAllowRetry = false;
	
	public boolean isAutoScroll = false;
	
	public boolean isLoading = false;
	public boolean isCleared = false;
	public boolean isSubmitted = false;

    /**
     * Cell size and words per line handed to SignPageView; buildWhiteBoardLayout overwrites its
     * width and height with the attribute's word size just before creating the view.
     */
    public DoodleEditor.MassWordParams paramsHolder;
    public SignDialogAttribute attribute;

    public static final int BUTTON_HEIGHT_DP = 50;
    public static final int PREVIEW_SIZE_DP = 150;
    /**
     * Set by the constructor from PREVIEW_SIZE_DP and SMALL_BUTTON_DP and shared by the image
     * buttons of the WhiteBoard, Scrollable and portrait layouts.
     */
    public int buttonWidth;
    public int buttonHeight;
    
    public ConfigManager configManager;
    public Context context;

	/**
	 * In the Optional mode these three arrays hold one slot per displaySpan cell;
	 * captureCurrentStroke fills the two slots of the current page, and buildResultBitmap reads
	 * only the slots whose cell is not padding.
	 */
	public Bitmap[] bitmaps;
	public Bitmap[] fixedBitmaps;
	public String[] pointStringArray;

	public static final int SMALL_BUTTON_DP = 40;
	/**
	 * Only the characters inside bracketed groups, in order and without padding; its length sizes
	 * the arrays buildResultBitmap packs the written cells into.
	 */
	public SpannableStringBuilder plainText = new SpannableStringBuilder();
	public boolean flagged = false;
	/**
	 * Index in displaySpan of the left cell of the page being written. It is 0 after
	 * buildOptionalLayout, and currentIndex / 2 is used as the page number by highlightChar and
	 * updateButtonVisibility.
	 */
	public int currentIndex = -1;
	public ImageButton deleteButton1;
	public ImageButton deleteButton2;
	public BJCAAnySignCmd526TouchViewForApi signView2;
	public TextView vector2;
	/**
	 * One entry per displaySpan cell: the markedText index of that cell's character, or -1 for a
	 * padding cell, so positions.size() equals displaySpan.length() and half of it is the page
	 * count.
	 */
	public ArrayList<Integer> positions;
	public boolean isLeftFilled = false;
	public boolean isRightFilled = false;

	/**
	 * resultString and doubleBitmap are written only through setResultString and setDoubleBitmap;
	 * buildResultBitmap returns doubleBitmap in the DoubleView mode.
	 */
	public String resultString;
	public Bitmap doubleBitmap;
	public TextView titleView;

	/**
	 * Wrappers of the Optional mode's four bottom buttons; updateButtonVisibility toggles these
	 * wrappers, not the buttons inside them.
	 */
	public LinearLayout prevButtonLayout;
	public LinearLayout nextButtonLayout;
	public LinearLayout cancelButtonLayout;
	public LinearLayout confirmButtonLayout;

	/**
	 * One entry per markedText character: -2 for a bracket, NO_INDEX for plain text and, after
	 * buildOptionalLayout renumbers it, the 1-based number of the group the character belongs to.
	 */
	public ArrayList<Integer> indexFlags;
	/**
	 * markedText is the commitment with 【 and 】 around each group; displaySpan holds only the
	 * group characters, each group padded with fullWidthSpace to an even length so that every page
	 * shows two cells of one group.
	 */
	public SpannableStringBuilder markedText;
	public SpannableStringBuilder displaySpan;

	/**
	 * Both handlers get this dialog at creation; sendPreview posts to messageHandler with what set
	 * to 1.
	 */
	public Handler messageHandler = new InputMessageHandler(this);
	public Handler dialogHandler = new RecognitionHandler(this);

	/**
	 * All five known types are accepted; a null type keeps the Scrollable default. inputType has
	 * to be set before initFromArgs, which reads it to choose the attribute's word size. obj has
	 * to be a CommentObj, since initFromArgs casts it to one from its first line.
	 */
	public CommentDialog(CommentInputType type, Context context, Object obj) {
		if((type != null 
				&& (type == CommentInputType.Scrollable || type == CommentInputType.WhiteBoard)) 
				|| type == CommentInputType.Normal
                || type == CommentInputType.DoubleView
                || type == CommentInputType.Optional){
			this.inputType = type;
		}
		this.context = context;
		configManager = ConfigManager.getInstance(context);
		isRedrawing = false;
		initFromArgs(obj);
		
        // Runs before the pixel sizes below and before measureScreen, which all read their
        // conversions from configManager.
        configManager.checkNeedReConfig();
		buttonWidth = configManager.getFlexablePxSize(PREVIEW_SIZE_DP);
		buttonHeight = configManager.getFlexablePxSize(SMALL_BUTTON_DP);
		
		// Zero or negative values, including those of the DoubleView path, which returns from
		// initFromArgs before filling attribute, are replaced with the SignDialogAttribute
		// defaults and 25 words per line.
		if(attribute.mass_word_width <= 0){
			attribute.mass_word_width = SignDialogAttribute.DEFAULT_WORD_WIDTH;
		}
		if(attribute.mass_word_height <= 0){
			attribute.mass_word_height = SignDialogAttribute.DEFAULT_WORD_HEIGHT;
		}
		if(attribute.mass_words_in_single_line <= 0){
			attribute.mass_words_in_single_line = 25;
		}
		// Created after initFromArgs so it carries the cell size just derived; its width and
		// height may be overwritten later by buildWhiteBoardLayout.
		paramsHolder = new DoodleEditor.MassWordParams(cellWidth, cellHeight, attribute.mass_words_in_single_line);
		
		measureScreen();
		
		isRedrawing = false;
        pressedIndex = -1;

	}
	
	/**
	 * Derives square cell sizes from the CommentObj's area and line length, then copies pen and
	 * size settings into a fresh SignDialogAttribute. The cell rule depends on the object's
	 * mass_dlg_type, while the attribute's word size depends on inputType from the constructor.
	 */
	private void initFromArgs(Object obj){
		attribute = new SignDialogAttribute();
		// A non-empty commitment shorter than lineMax lowers lineMax to its length, e.g. lineMax
		// 20 with a 12-character commitment becomes 12, so the cells stretch across single_width.
		// The caller's object is changed in place.
		if(((CommentObj)obj).commitment != null && !((CommentObj)obj).commitment.equals("") && ((CommentObj)obj).lineMax > ((CommentObj)obj).commitment.length()){
			((CommentObj)obj).lineMax = ((CommentObj)obj).commitment.length();
		}
        int dimension = 0;
		if(((CommentObj)obj).mass_dlg_type == CommentInputType.WhiteBoard){
			// The cast applies to single_width before the division, so this is integer division:
			// single_width 600 and lineMax 20 give 30-pixel square cells.
			dimension = (int)((CommentObj)obj).single_width / ((CommentObj)obj).lineMax;
            cellWidth = dimension;
			cellHeight = dimension;
		}else if(((CommentObj)obj).mass_dlg_type == CommentInputType.DoubleView){
            // DoubleView keeps only the object and returns before attribute is filled;
            // buildDoubleViewLayout reads pen settings and commitment from commentObj directly.
            commentObj = (CommentObj)obj;
            return;
        }else if(((CommentObj)obj).mass_dlg_type == CommentInputType.Optional){
            // With both single_width and single_height given (-1 means unset), cells are square
            // and sized so mass_words_in_single_line of them fill single_width, that count first
            // clamped to the commitment length; otherwise the object's explicit word width and
            // height are used.
            if(((CommentObj) obj).single_width != -1f && ((CommentObj) obj).single_height != -1f){
                if(((CommentObj)obj).commitment != null && !((CommentObj)obj).commitment.equals("") && ((CommentObj)obj).mass_words_in_single_line > ((CommentObj)obj).commitment.length()){
                    ((CommentObj)obj).mass_words_in_single_line = ((CommentObj)obj).commitment.length();
                }
                dimension = (int)((CommentObj)obj).single_width / ((CommentObj)obj).mass_words_in_single_line;
                cellWidth = dimension;
                cellHeight = dimension;
            }else{
                cellWidth = ((CommentObj)obj).mass_word_width;
                cellHeight = ((CommentObj)obj).mass_word_height;
            }
		}else{
            // Other types take the smaller of two limits as a square side: width per cell from
            // lineMax, and height per row from the number of rows needed. Example: single_width
            // 600, single_height 200, lineMax 10 and 25 characters give 60, 3 rows and 66, so both
            // sides become 60.
            cellWidth = (int)((CommentObj)obj).single_width / ((CommentObj)obj).lineMax;
            if(((CommentObj)obj).commitment.length() % ((CommentObj)obj).lineMax == 0){
				cellHeight = ((CommentObj) obj).commitment.length() / ((CommentObj) obj).lineMax;
            }else{
                cellHeight = ((CommentObj) obj).commitment.length() / ((CommentObj) obj).lineMax + 1;
            }
            dimension = (int)((CommentObj)obj).single_height / cellHeight;
            cellHeight = dimension;
            if(cellWidth > dimension){
                cellWidth = dimension;
            }else{
                cellHeight = cellWidth;
            }
		}

        if(obj instanceof CommentObj){
            commentObj = (CommentObj)obj;
            attribute.penColor = ((CommentObj)obj).penColor;
			attribute.penSize = ((CommentObj)obj).penSize;
			attribute.commitment = ((CommentObj)obj).commitment;
            // inputType here is the constructor's type, not the object's mass_dlg_type; WhiteBoard
            // hands SignPageView the whole area as the word size, the other modes the cell size.
            if(inputType == CommentInputType.WhiteBoard){
                attribute.mass_word_width = (int)((CommentObj)obj).single_width;
                attribute.mass_word_height = (int)((CommentObj)obj).single_height;
            }else{
                attribute.mass_word_width = cellWidth;
                attribute.mass_word_height = cellHeight;
            }
			attribute.mass_words_in_single_line = ((CommentObj)obj).lineMax;
            // OCR checking is on only when the object asks for it and the OCR singleton's PAD_DIS
            // flag is also set.
            attribute.isdistinguish = ((CommentObj)obj).isdistinguish && BJCAAnySignOCRObj.getSingleton().PAD_DIS ? true : false;
            attribute.ocrErrorTime = ((CommentObj)obj).ocrErrorTime;
            attribute.isNoBrushes = ((CommentObj) obj).isNoBrushes;
            attribute.single_height=((CommentObj)obj).single_height;
            attribute.single_width=((CommentObj)obj).single_width;
        }else if(obj instanceof SealCommentObj){
			attribute.penColor = ((SealCommentObj)obj).penColor;
			attribute.lines = ((SealCommentObj)obj).lineMax;
            attribute.mass_dlg_type = ((SealCommentObj) obj).mass_dlg_type == SealCommentInputType.DoubleView ? CommentInputType.DoubleView : CommentInputType.WhiteBoard;
            attribute.penSize = ((SealCommentObj) obj).penSize;
            attribute.single_height=((SealCommentObj)obj).single_height;
            attribute.single_width=((SealCommentObj)obj).single_width;
            attribute.commitment = ((SealCommentObj)obj).commitment;
            attribute.mass_words_in_single_line = ((SealCommentObj)obj).lineMax;
		}
	}

	/**
	 * isOriginalMode forces the portrait layout whatever the device orientation; an undefined
	 * orientation matches neither case and builds nothing, leaving rootLayout as it was.
	 */
	private void buildByOrientation() {
		if(commentObj.isOriginalMode){
			isPortrait = true;
			buildNormalLayout();
		}else{
			int currentOrientation = context.getResources().getConfiguration().orientation;
			switch(currentOrientation){
			case Configuration.ORIENTATION_PORTRAIT:
				isPortrait = true;
				buildNormalLayout();
				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				isPortrait = false;
				buildLandscapeLayout();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Renders the character twice, at defaultHeight and at cellHeight, and posts both bitmaps as a
	 * two-element list in one message with what 1, the larger one first.
	 */
	private void sendPreview(String str){
		Bitmap bitmap = renderTextBitmap(str, attribute.penColor, defaultHeight);
		Bitmap fixed = renderTextBitmap(str, attribute.penColor, cellHeight);
		List<Bitmap> list = new ArrayList<Bitmap>();
		list.add(bitmap);
		list.add(fixed);
		Message msg = messageHandler.obtainMessage();
		msg.what = 1;
		msg.obj = list;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Showing the second cell restores the touch view, its background text and its delete button;
	 * hiding it makes only the touch view invisible.
	 */
	private void setSecondCellVisible(boolean visible) {
		if (visible) {
			signView2.setVisibility(View.VISIBLE);
			vector2.setVisibility(View.VISIBLE);
			deleteButton2.setVisibility(View.VISIBLE);
		} else {
			signView2.setVisibility(View.INVISIBLE);
		}
	}

	public void setOnConfirmListener(OnConfirmListener listener){
		this.confirmListener = listener;
	}
	
	/**
	 * Derives layout sizes as fixed fractions of the display. For 1080×1920: commitment area
	 * 972×384, edit box 864×576, canvas 486×576. The screenWidth field gets commitmentWidth, 90%
	 * of the width; inside this method the local screenWidth shadows the field.
	 */
	private void measureScreen(){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
		int screenWidth = wm.getDefaultDisplay().getWidth();
        @SuppressWarnings("deprecation")
		int screenHeight = wm.getDefaultDisplay().getHeight();

        ConfigManager mg = configManager;
        titleViewMarginTop = mg.getFitPxSize(TOP_PADDING_DP);
        
        commitmentWidth = (int) (screenWidth * 0.9);
        commitmentHeight = (int) (screenHeight * 0.2);
        this.screenWidth = commitmentWidth;
        editViewHeight = (int) (screenHeight * 0.3);
        canvasWidth = (int) (screenWidth * 0.45);
        canvasHeight = editViewHeight;
        editViewWidth = (int)(screenWidth * 0.8);

        buttonRowHeight = mg.getFitPxSize(ROW_HEIGHT_DP);
        
        bottomRowHeight = commitmentHeight;
        
        deleteButtonWidth = mg.getFitPxSize(BUTTON_SIZE_DP);
        deleteButtonHeight = mg.getFitPxSize(BUTTON_HEIGHT_DP);
        
        // The constructor is the only caller, so the dp value set at declaration is converted to
        // pixels exactly once.
        maxHeight = mg.getFitPxSize(maxHeight);
    }
	
	/**
	 * A full-screen writing page with OK, erase and cancel buttons in a row below it; one
	 * ConfirmEraseCancelTouchListener is attached to all three buttons.
	 */
	private void buildWhiteBoardLayout(){
		rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.rgb(218,221,226));
        
        ImageButton okButton = new ImageButton(context);
        ImageButton cancelButton = new ImageButton(context);
        ImageButton eraseButton = new ImageButton(context);
        
        // The canvas spans the whole screen width and all of its height except the button row.
        android.view.ViewGroup.LayoutParams canvasLayoutParams = new android.view.ViewGroup.LayoutParams(configManager.getScreenWidthPixals(), configManager.getScreenHeightPixals() - buttonRowHeight);
        paramsHolder.height = attribute.mass_word_height;
        paramsHolder.width = attribute.mass_word_width;
		commentView = new SignPageView(CommentInputType.WhiteBoard, context, canvasLayoutParams, attribute, paramsHolder);
		
		LinearLayout.LayoutParams imageButtonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		okButton.setLayoutParams(imageButtonParams);
		eraseButton.setLayoutParams(imageButtonParams);
		cancelButton.setLayoutParams(imageButtonParams);
		
		okButton.setBackground(configManager.getOK());
		eraseButton.setBackground(configManager.getEraser());
		cancelButton.setBackground(configManager.getCancel());
		
		LinearLayout layout = new LinearLayout(context);
		LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(l);
		layout.setGravity(Gravity.CENTER);
		
		LinearLayout gap1 = new LinearLayout(context);
		LinearLayout gap2 = new LinearLayout(context);
		
		// Three buttons and two equal gaps; each gap is a quarter of the width the buttons leave,
		// e.g. (1080 - 3 × 200) / 4 = 120, and CENTER gravity splits the rest, another 120 on each
		// side.
		int gapLength = (configManager.getScreenWidthPixals() - buttonWidth * 3) / 4;
		LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(gapLength, LayoutParams.WRAP_CONTENT);
		gap1.setLayoutParams(gapParams);
		gap2.setLayoutParams(gapParams);
		
		layout.addView(okButton);
		layout.addView(gap1);
		layout.addView(eraseButton);
		layout.addView(gap2);
		layout.addView(cancelButton);
			
		rootLayout.addView(commentView);
		rootLayout.addView(layout);
		
		ConfirmEraseCancelTouchListener listener = new ConfirmEraseCancelTouchListener(this, okButton, eraseButton, cancelButton);
		
		okButton.setOnTouchListener(listener);
		cancelButton.setOnTouchListener(listener);
		eraseButton.setOnTouchListener(listener);
		
	}
	
	/**
	 * A canvas above a row with OK and cancel buttons, both given one OkCancelTouchListener.
	 */
	private void buildScrollableLayout(){
		// A new Rect has all edges at 0 and nothing here changes it; its top and bottom only feed
		// the dipToPixel terms of the canvas height below.
		final Rect mBottomRect = new Rect();

			final int maxH = maxHeight;
			rootLayout = new LinearLayout(context);
	        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
	        rootLayout.setLayoutParams(rootLayoutParams);
	        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	        rootLayout.setOrientation(LinearLayout.VERTICAL);
	        rootLayout.setBackgroundColor(Color.rgb(218,221,226));
	        
	        ImageButton okButton = new ImageButton(context);
	        ImageButton cancelButton = new ImageButton(context);
	        
	        android.view.ViewGroup.LayoutParams canvasLayoutParams = new android.view.ViewGroup.LayoutParams(configManager.getScreenWidthPixals(), 
	        		configManager.getAppUsableAreaHeight() - buttonRowHeight - configManager.dipToPixel(mBottomRect.bottom) - configManager.dipToPixel(mBottomRect.top));
			commentView = new SignPageView(CommentInputType.Scrollable, context, canvasLayoutParams, attribute, paramsHolder);
			
			LinearLayout.LayoutParams imageButtonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
			okButton.setLayoutParams(imageButtonParams);
			cancelButton.setLayoutParams(imageButtonParams);
			
			okButton.setBackground(configManager.getOK());
			cancelButton.setBackground(configManager.getCancel());
			
			LinearLayout layout = new LinearLayout(context);
			LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(l);
			layout.setGravity(Gravity.CENTER);
			
			
			LinearLayout gap1 = new LinearLayout(context);
			
			int gapLength = 0;
			// If two buttons plus the preferred gap maxH are wider than the canvas, the gap
			// shrinks to whatever width the buttons leave, never below 0. Example: canvas 1080,
			// buttons 450 each, maxH 300: 900 + 300 > 1080, so the gap is 180.
			if((buttonWidth << 1) + maxH > canvasLayoutParams.width){
				gapLength = Math.max(canvasLayoutParams.width - (buttonWidth << 1), 0);
			}else{
				gapLength = maxH;
			}
			LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(gapLength, LayoutParams.MATCH_PARENT);
			gap1.setLayoutParams(gapParams);
			
			layout.addView(okButton);
			layout.addView(gap1);
			layout.addView(cancelButton);
			
			rootLayout.addView(commentView);
			rootLayout.addView(layout);
			
			OkCancelTouchListener listener = new OkCancelTouchListener(this, okButton, cancelButton);
			
			okButton.setOnTouchListener(listener);
			cancelButton.setOnTouchListener(listener);

	}
	
	/**
	 * Portrait layout for the Normal mode, stacked top to bottom: spacer, commitment text with its
	 * current character enlarged, edit box with a delete-all button, a square writing canvas and
	 * the OK/cancel row. Writing goes through signView and InputTimeUpListener2, while
	 * TextChangeRefreshListener, ClearClickListener and OkCancelDeleteTouchListener serve the edit
	 * box and the buttons.
	 */
	@SuppressWarnings({ "deprecation", "rawtypes"})
	private void buildNormalLayout(){
		isRedrawing = false;

		int textSize = configManager.getFitPxSize(30);
		int txtSize = configManager.getFitPxSize(20);
		// screenWidth equals commitmentWidth after measureScreen, so this is 0 unless screenWidth
		// has changed since; the integer difference is halved before it becomes a float.
		float marginLeft = (screenWidth - commitmentWidth) / 2;

        // Non-positive sizes become the -1 sentinel that the checks further down read as "use the
        // default".
        if(commentObj.editBarTextSize <= 0){
        	commentObj.editBarTextSize = -1;
        }
        
        if(commentObj.currentEditBarTextSize <= 0f){
        	commentObj.currentEditBarTextSize = -1f;
        }
        
		// Makes the canvas square on its smaller side, e.g. 486×576 becomes 486×486.
		if(canvasHeight > canvasWidth){
			canvasHeight = canvasWidth;
		}else{
			canvasWidth = canvasHeight;
		}

        // Small devices scale the delete button by screen width × 0.9 / 600; the compound
        // assignment truncates back to int, so a 50-pixel button on a 1200-pixel screen becomes
        // 90. Larger devices keep the button size and get a smaller commitment text size instead.
        if(configManager.isBelow7InchDevice()){
            float ratio = (float) (configManager.getScreenWidthPixals() * 0.9 / 600);
            deleteButtonHeight *= ratio;
            deleteButtonWidth *= ratio;
        }else{
        	txtSize = configManager.getFitPxSize(7);
        }
		
		rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        
        rootLayout.setBackground(configManager.getMultipleBackground());
		
		RelativeLayout relativeLayoutForStuffAbove = new RelativeLayout(context);
        LinearLayout.LayoutParams editViewLayoutParams = new LinearLayout.LayoutParams(screenWidth, canvasHeight);
        editViewLayoutParams.topMargin = configManager.dipToPixel(15);
        relativeLayoutForStuffAbove.setLayoutParams(editViewLayoutParams);
        

        RelativeLayout layoutSignCanvas = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutSignCanvasLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutSignCanvas.setLayoutParams(layoutSignCanvasLayoutParams);
        layoutSignCanvas.setGravity(Gravity.RIGHT);
        
        // A 1×10 focusable EditText with no input type requests focus and is added to rootLayout
        // after the edit box, so the focus request goes to this view rather than to editText.
        EditText holdFocusCanvas = new EditText(context);
        holdFocusCanvas.setFocusable(true);
        holdFocusCanvas.setFocusableInTouchMode(true);
        holdFocusCanvas.setLayoutParams(new LinearLayout.LayoutParams(1, 10));
        holdFocusCanvas.setInputType(InputType.TYPE_NULL);
        holdFocusCanvas.requestFocus();

        RelativeLayout canvasContainerLayout = new RelativeLayout(context);
        android.view.ViewGroup.LayoutParams canvasContainerLayoutParams = new android.view.ViewGroup.LayoutParams(canvasWidth, canvasHeight);
        canvasContainerLayout.setLayoutParams(canvasContainerLayoutParams);
        canvasContainerLayout.setBackground(configManager.getDoodleFrameWork());
        
        bgTextView = new TextView(context);
        android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(canvasWidth, canvasHeight);
        bgTextView.setLayoutParams(layoutParams);
        bgTextView.setBackground(configManager.getDoodleFrameWork());
        
        // setTextSize(float) takes scaled pixels, so the background hint is 100 sp whatever the
        // cell size.
        bgTextView.setTextSize(DEFAULT_TEXT_SIZE);
		bgTextView.setGravity(Gravity.CENTER);
		bgTextView.setTextColor(Color.parseColor("#5b7b7e80"));

        // A failure here is only printed; on a first build signView is then still null, the next
        // line throws, and show() catches it with the layout unfinished.
        try{
			signView = new BJCAAnySignCmd526TouchViewForApi(context, canvasWidth, canvasHeight, true, commentObj.isNoBrushes);
        }catch(Throwable t){
            t.printStackTrace();
        }
        signView.setPenColor(attribute.penColor);
        signView.setPenSize(attribute.penSize);
        // The hint view is added only when isShowBgText is set, though its text is still updated
        // below and in updateEditHint.
        if(commentObj.isShowBgText){
            canvasContainerLayout.addView(bgTextView);
        }
        layoutSignCanvas.addView(canvasContainerLayout);
		// signatureCanvas spans the full width behind framelayout, which the RelativeLayout rule
		// pins to the right edge at the canvas size.
		signatureCanvas = new SignatureCanvasView(context, screenWidth, canvasHeight);
        
        FrameLayout framelayout = new FrameLayout(context);
        RelativeLayout.LayoutParams frameLayoutParams = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
        frameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        framelayout.setLayoutParams(frameLayoutParams);
        
        framelayout.addView(layoutSignCanvas);
        framelayout.addView(signView);
        
        relativeLayoutForStuffAbove.addView(signatureCanvas);
        relativeLayoutForStuffAbove.addView(framelayout);
        
        RelativeLayout layoutEditBox = new RelativeLayout(context);
        RelativeLayout.LayoutParams editBoxLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        layoutEditBox.setLayoutParams(editBoxLayoutParams);        
        
        layoutEditBox.setPadding((int)marginLeft, 0, 0, 0);
        
        ImageButton deleteAllButton = new ImageButton(context);
        RelativeLayout.LayoutParams deleteAllImgButtonParams = new RelativeLayout.LayoutParams(deleteButtonWidth, deleteButtonHeight);
        deleteAllImgButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteAllImgButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        deleteAllButton.setLayoutParams(deleteAllImgButtonParams);
        deleteAllButton.setBackground(configManager.getDelete());
        
    	editText = new BJCAAnySignCustomizedEditText(context);
    	// Integer words per line from the edit box width, e.g. 864 / 60 gives 14; cellWidth comes
    	// from initFromArgs.
    	editText.setWordsInSingleLine(editViewWidth / cellWidth);
    	
    	editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    	editText.setBackground(configManager.getTextBackground());
    	editText.setLayoutParams(new android.view.ViewGroup.LayoutParams(editViewWidth, editViewHeight));
    	
    	// Both branches keep the soft keyboard from opening on this box: before API 14 the input
    	// type is cleared, otherwise setShowSoftInputOnFocus(false) is called by reflection, since
    	// it is public API only from API 21. A reflection failure is only printed.
    	if(Build.VERSION.SDK_INT < 14){
    		editText.setInputType(InputType.TYPE_NULL);
    	}else{
    		Method method;
			try {
				method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	
    	editText.setSingleLine(false);
    	editText.setTextSize(textSize);
    	editText.setLines(3);

    	editText.setHorizontallyScrolling(false);
    	editText.setLongClickable(false);
    	
    	editText.setMyTextChangeListener(new TextChangeRefreshListener(this));
    	editText.setOnClickListener(new ClearClickListener(this));
    	
    	editText.setCursorVisible(false);
		
		// Same size as editText and added after it, so it lies on top and receives the touches,
		// which go to OkCancelDeleteTouchListener.
		View clearScreenTransparentView = new View(context);
		android.view.ViewGroup.LayoutParams viewParams = new android.view.ViewGroup.LayoutParams(editViewWidth, editViewHeight);
		clearScreenTransparentView.setLayoutParams(viewParams);
		clearScreenTransparentView.setBackgroundColor(Color.TRANSPARENT);
    	
    	layoutEditBox.addView(editText);
    	layoutEditBox.addView(clearScreenTransparentView);
    	layoutEditBox.addView(deleteAllButton);

        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
        commitmentView = new TextView(context);
        android.view.ViewGroup.LayoutParams commitmentRoLayoutParams = new android.view.ViewGroup.LayoutParams(commitmentWidth, commitmentHeight);
        commitmentView.setLayoutParams(commitmentRoLayoutParams);
        commitmentView.setText(attribute.commitment);

		commitmentView.setLineSpacing(configManager.getFitPxSize(16),1f);
		if(commentObj.editBarTextSize != -1){
			commitmentView.setTextSize(commentObj.editBarTextSize);
		}else{
			commitmentView.setTextSize(txtSize);
		}
		
		if(commentObj.editBarTextColor != -1){
			commitmentView.setTextColor(commentObj.editBarTextColor);
		}else{
			commitmentView.setTextColor(Color.parseColor("#7b7e80"));
		}

		commitmentView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		// currentEditBarTextSize is -1 by default, making the quotient negative, and the next line
		// takes its absolute value. Example: commitmentHeight 384 and a line height of 40 give
		// -9.6, cast to -9, then 9 lines.
		int lineMax = (int) (commitmentHeight / (commitmentView.getLineHeight() * commentObj.currentEditBarTextSize));
		lineMax = lineMax < 0 ? -lineMax : lineMax;
		commitmentView.setLines(lineMax);
        
        commitment = commitmentView.getText();
		commitLength = commitment.length();
        
        // The commitment must not be empty: subSequence(0, 1) throws otherwise, and show() catches
        // it with the layout unfinished.
        String first = commitment.subSequence(0, 1).toString();
        
        // The preview is posted only when BJCAAnySignGenUtil.format returns an empty result for
        // this character; updateEditHint applies the same test.
        if(TextUtils.isEmpty(BJCAAnySignGenUtil.format(first))){
        	sendPreview(first);
        }

        // Only the first character is marked: enlarged by SCALE_FACTOR unless a size was set, and
        // colored below.
        SpannableString ss = new SpannableString(commitment);
        
		if(commentObj.currentEditBarTextSize == -1f){
			ss.setSpan(new RelativeSizeSpan(SCALE_FACTOR), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			ss.setSpan(new RelativeSizeSpan(commentObj.currentEditBarTextSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// The color chosen here is stored back into commentObj, so updateEditHint can apply
		// currentEditBarTextColor without repeating this fallback.
		if(commentObj.currentEditBarTextColor == -1){
			if(commentObj.editBarTextColor == -1){
				commentObj.currentEditBarTextColor = Color.parseColor("#7b7e80");
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#7b7e80")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				commentObj.currentEditBarTextColor = commentObj.editBarTextColor;
				ss.setSpan(new ForegroundColorSpan(commentObj.editBarTextColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}else{
        	ss.setSpan(new ForegroundColorSpan(commentObj.currentEditBarTextColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		commitmentView.setText(ss);
		
		bgTextView.setText(first);
        
        signView.setOnInputTimeUpListener(new InputTimeUpListener2(this));
        
        LinearLayout commentRowLayout = new LinearLayout(context);
        LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		commentRowLayout.setLayoutParams(buttonLayoutParams);
		commentRowLayout.setGravity(Gravity.CENTER);
        
        ImageButton okButton = new ImageButton(context);
        ImageButton cancelButton = new ImageButton(context);
        
        LinearLayout.LayoutParams imageButtonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        okButton.setLayoutParams(imageButtonParams);
        cancelButton.setLayoutParams(imageButtonParams);
        
		okButton.setBackground(configManager.getOK());
		cancelButton.setBackground(configManager.getCancel());
		
		LinearLayout gapLayout = new LinearLayout(context);
		gapLayout.setLayoutParams(new LayoutParams(configManager.getFitPxSize(100), LayoutParams.MATCH_PARENT));
		
		commentRowLayout.addView(okButton);
		commentRowLayout.addView(gapLayout);
		commentRowLayout.addView(cancelButton);
		
		// An empty TextView of height titleViewMarginTop serves as the top spacer; the order of
		// these calls sets the vertical order of the rows.
		rootLayout.addView(new TextView(context),screenWidth, titleViewMarginTop);
		rootLayout.addView(commitmentView, commitmentWidth, commitmentHeight);
		rootLayout.addView(layoutEditBox,screenWidth, editViewHeight);
		rootLayout.addView(holdFocusCanvas);
		rootLayout.addView(relativeLayoutForStuffAbove);
		rootLayout.addView(commentRowLayout,screenWidth, bottomRowHeight);

		// The same listener instance is attached to the overlay and to the three buttons it was
		// constructed with.
		OkCancelDeleteTouchListener listener = new OkCancelDeleteTouchListener(this, okButton, cancelButton, deleteAllButton, clearScreenTransparentView);

		clearScreenTransparentView.setOnTouchListener(listener);
		okButton.setOnTouchListener(listener);
		cancelButton.setOnTouchListener(listener);
		deleteAllButton.setOnTouchListener(listener);
	}
	
	/**
	 * Landscape version of the Normal layout: a top bar with back and confirm buttons, then the
	 * commitment text and edit box on the left and the writing canvas on the right. It reuses
	 * screenWidth as the canvas width and wires different listener classes from the portrait
	 * layout.
	 */
	private void buildLandscapeLayout() {
		int color = Color.parseColor("#0079ff");
		
		//root
		rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        
        
        //顶部栏
        RelativeLayout relativeLayoutForBackAndOk = new RelativeLayout(context);
        // The top bar takes 12% of the screen height and the footer below it the other 88%.
        relativeLayoutForBackAndOk.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (configManager.getScreenHeightPixals() * 0.12)));
        relativeLayoutForBackAndOk.setBackgroundColor(Color.WHITE);
        
        RelativeLayout.LayoutParams butotnBackLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        butotnBackLP.leftMargin = configManager.dipToPixel(20);
        butotnBackLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        
        Button buttonBack = new Button(context);
        buttonBack.setLayoutParams(butotnBackLP);
        buttonBack.setText("<返回");
        buttonBack.setTextSize(20);
        buttonBack.setGravity(Gravity.LEFT);
        buttonBack.getPaint().setFakeBoldText(true);
        buttonBack.setTextColor(color);
        buttonBack.setBackgroundColor(Color.TRANSPARENT);
        
        Button buttonOK = new Button(context);
        RelativeLayout.LayoutParams btnOkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnOkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        btnOkParams.rightMargin = configManager.dipToPixel(15);
        btnOkParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        buttonOK.setLayoutParams(btnOkParams);
        buttonOK.setText("确定");
        buttonOK.setGravity(Gravity.RIGHT);
        buttonOK.getPaint().setFakeBoldText(true);
        buttonOK.setTextSize(20);
        buttonOK.setTextColor(color);
        buttonOK.setBackgroundColor(Color.TRANSPARENT);
        
        relativeLayoutForBackAndOk.addView(buttonBack);
        relativeLayoutForBackAndOk.addView(buttonOK);
        	  
        
        float maxFontSize = configManager.getFitPxSize(30);
        float commitSize = configManager.getFitPxSize(20);

        // screenWidth is reused from here on as the canvas width: fitPx(600) on small devices,
        // half the screen width on others.
        if(configManager.isBelow7InchDevice()){
        	screenWidth = configManager.getFitPxSize(600);
        	commitSize = configManager.getFitPxSize(10);
        }else{
        	screenWidth = configManager.getScreenWidthPixals() / 2;
            commitSize = configManager.getFitPxSize(8);
        }
        
    	float bgTextSize = DEFAULT_TEXT_SIZE;
        if(configManager.isBelow7InchDevice()){
        	// Rescales so that screenWidth becomes half the screen width, e.g. 1920 wide with
        	// fitPx(600) = 900 gives scale 1.0667 and 960; half the navigation bar height is then
        	// taken off when there is a bar. The other sizes below get the same scale.
        	float scale = (float) (configManager.getScreenWidthPixals() * 0.5 / screenWidth);
    		screenWidth *= scale;
        	if(this.hasNavigationBar(context)){
                screenWidth -= getNavigationBarHeight(context) / 2;
            }
    		canvasHeight *= scale;
    		canvasWidth *= scale;
    		commitmentWidth *= 0.5;
    		commitmentWidth *= scale;
    		commitmentHeight += 5;
    		commitmentHeight *= scale;
    		commitmentHeight = (int) (configManager.getScreenHeightPixals() * 0.3);
    		editViewWidth *= scale;
    		editViewHeight *= scale;
    		editViewHeight = (int) (configManager.getScreenHeightPixals() * 0.3);
    		bottomRowHeight *= scale;
    		deleteButtonHeight *= scale;
    		deleteButtonWidth *= scale;
    		
    		// Dense screens, above twice DENSITY_DEFAULT, get 1.5× background and commitment text;
    		// maxFontSize is then 1.5× the already enlarged commitSize, so 2.25× its base value.
    		if(configManager.getDeviceDensity() / DisplayMetrics.DENSITY_DEFAULT > 2.0f){
    			bgTextSize = DEFAULT_TEXT_SIZE * 1.5f;
        		commitSize *= 1.5;
    			maxFontSize = (float) (commitSize * 1.5);
        	}else{
        		bgTextSize = DEFAULT_TEXT_SIZE;
        	}

    	}
        
        LinearLayout layoutForFloatingFooter = new LinearLayout(context);
        LayoutParams footerParams = new
                LayoutParams(configManager.getScreenWidthPixals(), (int) (configManager.getScreenHeightPixals() * 0.88));
        footerParams.topMargin = configManager.dipToPixel(10);
        layoutForFloatingFooter.setLayoutParams(footerParams);
        layoutForFloatingFooter.setOrientation(LinearLayout.HORIZONTAL);
        
        
        //文字part
        LinearLayout layoutForText = new LinearLayout(context);
        LayoutParams layoutForTextParams = new LinearLayout.LayoutParams((int) (configManager.getScreenWidthPixals() * 0.48), (int) (configManager.getScreenHeightPixals() * 0.88));
        layoutForTextParams.rightMargin = configManager.dipToPixel(10);
        layoutForTextParams.leftMargin = configManager.dipToPixel(10);
        layoutForTextParams.bottomMargin = configManager.dipToPixel(20);
        layoutForText.setLayoutParams(layoutForTextParams);
        layoutForText.setOrientation(LinearLayout.VERTICAL);
        
      //画板part
        //frame layout
        FrameLayout frameLayoutForCanvas = new FrameLayout(context);
        LayoutParams frameForCanvasParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        frameForCanvasParams.rightMargin = configManager.dipToPixel(10);
        frameForCanvasParams.bottomMargin = configManager.dipToPixel(20);
        frameLayoutForCanvas.setLayoutParams(frameForCanvasParams);
        
        RelativeLayout relativeLayoutForStuffAboveCanvas = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutForStuffAbovePrameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutForStuffAboveCanvas.setLayoutParams(layoutForStuffAbovePrameParams);

        EditText holdFocusCanvas = new EditText(context);
        holdFocusCanvas.setFocusable(true);
        holdFocusCanvas.setFocusableInTouchMode(true);
        holdFocusCanvas.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        holdFocusCanvas.setInputType(InputType.TYPE_NULL);
        holdFocusCanvas.requestFocus();

        RelativeLayout canvasContainerLayout = new RelativeLayout(context);
        // 90% of the screen height less 20 dp, the same height used for the hint and for signView.
        android.view.ViewGroup.LayoutParams canvasContainerLayoutParams = new android.view.ViewGroup.LayoutParams(screenWidth, (int) (configManager.getScreenHeightPixals() * 0.9 - configManager.dipToPixel(20)));
        canvasContainerLayout.setLayoutParams(canvasContainerLayoutParams);
        canvasContainerLayout.setBackground(configManager.getDoodleFrameWork());
        
        bgTextView = new TextView(context);
        android.view.ViewGroup.LayoutParams tvParams = new android.view.ViewGroup.LayoutParams(screenWidth, (int) (configManager.getScreenHeightPixals() * 0.9 - configManager.dipToPixel(20)));
        bgTextView.setLayoutParams(tvParams);
        bgTextView.setBackground(configManager.getDoodleFrameWork());
        
        bgTextView.setTextSize(configManager.getFitPxSize(bgTextSize));
        bgTextView.setGravity(Gravity.CENTER);
        bgTextView.setTextColor(Color.parseColor("#5b7b7e80"));

        try{
        signView = new BJCAAnySignCmd526TouchViewForApi(context, screenWidth, (int) (configManager.getScreenHeightPixals() * 0.9 - configManager.dipToPixel(20)), true, commentObj.isNoBrushes);
        }catch(Throwable t){
            t.printStackTrace();
        }
        signView.setPenColor(attribute.penColor);
        signView.setPenSize(attribute.penSize);
        if(commentObj.isShowBgText){
            canvasContainerLayout.addView(bgTextView);
        }
        relativeLayoutForStuffAboveCanvas.addView(canvasContainerLayout);
        frameLayoutForCanvas.addView(relativeLayoutForStuffAboveCanvas);
        frameLayoutForCanvas.addView(signView);
        
            
        LinearLayout layoutForEdittextPart = new LinearLayout(context);
        layoutForEdittextPart.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - configManager.dipToPixel(20), (int) (configManager.getScreenHeightPixals() * 0.6)  ));
        layoutForEdittextPart.setOrientation(LinearLayout.VERTICAL);
        
        //delete
        RelativeLayout RelativeLayoutForDeleteButton = new RelativeLayout(context);
        RelativeLayout.LayoutParams RelativeLayoutForDeleteAllButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT ,deleteButtonHeight);
        RelativeLayoutForDeleteButton.setLayoutParams(RelativeLayoutForDeleteAllButtonLayoutParams);
        ImageButton clearAllInputButton = new ImageButton(context);
        // The delete button is 22 fit-pixels shorter than its row so it sits inside it, centered
        // vertically and 20 dp from the right.
        RelativeLayout.LayoutParams deleteAllimgButtonLayout = new RelativeLayout.LayoutParams(deleteButtonWidth, deleteButtonHeight - configManager.getFitPxSize(22));
        deleteAllimgButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteAllimgButtonLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        deleteAllimgButtonLayout.rightMargin = configManager.dipToPixel(20);
        clearAllInputButton.setLayoutParams(deleteAllimgButtonLayout);
        clearAllInputButton.setBackground(configManager.getDelete_ph());

		RelativeLayout relativeLayoutForStuffAboveEditText = new RelativeLayout(context);
		relativeLayoutForStuffAboveEditText.setBackgroundColor(Color.WHITE);
        
        RelativeLayout relativeLayoutContainerForEditText = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeLayoutContainerForEditTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutContainerForEditText.setLayoutParams(relativeLayoutContainerForEditTextParams);
        
        editText = new BJCAAnySignCustomizedEditText(context);
        // Words per line come from the canvas width here, not from editViewWidth as in the
        // portrait layout.
        editText.setWordsInSingleLine(screenWidth / cellWidth);
        
    	editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    	if(Build.VERSION.SDK_INT < 14){
    		editText.setInputType(InputType.TYPE_NULL);
    	}else{
    		Method method;
			try {
				method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
        // Removes the EditText's default background, so the white RelativeLayout around it shows
        // through.
        editText.setBackground(null);
        editText.setSingleLine(false);
        editText.setTextSize(maxFontSize);
        
        editText.setLines(3);
        editText.setHorizontallyScrolling(false);
        editText.setLongClickable(false);
        
        editText.setMyTextChangeListener(new TextChangeUpdateListener(this));
        editText.setOnClickListener(new ResetClickListener(this));
        
        editText.setCursorVisible(false);

        // Transparent overlay filling the edit container and added after editText, so it takes the
        // taps, which reach ConfirmCancelClickListener as clicks.
        View clearScreenTransparentView = new View(context);
        android.view.ViewGroup.LayoutParams viewLayoutParams = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		clearScreenTransparentView.setLayoutParams(viewLayoutParams);
		clearScreenTransparentView.setBackgroundColor(Color.TRANSPARENT);
		
		RelativeLayoutForDeleteButton.addView(clearAllInputButton);
		layoutForEdittextPart.addView(RelativeLayoutForDeleteButton);

		relativeLayoutContainerForEditText.addView(editText);
		relativeLayoutContainerForEditText.addView(clearScreenTransparentView);
		relativeLayoutForStuffAboveEditText.addView(relativeLayoutContainerForEditText);
		layoutForEdittextPart.addView(relativeLayoutForStuffAboveEditText);
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
        commitmentView = new TextView(context);
        android.view.ViewGroup.LayoutParams commitmentTVLP = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        commitmentView.setLayoutParams(commitmentTVLP);
        commitmentView.setText(attribute.commitment);
        
        commitmentView.setTextColor(Color.parseColor("#666666"));
		commitmentView.setLineSpacing(configManager.getFitPxSize(16),1f);

		if(commentObj.editBarTextSize != -1){
			commitmentView.setTextSize(commentObj.editBarTextSize);
		}else{
			commitmentView.setTextSize(commitSize);
		}
		
		if(commentObj.editBarTextColor != -1){
			commitmentView.setTextColor(commentObj.editBarTextColor);
		}else{
			commitmentView.setTextColor(Color.parseColor("#7b7e80"));
		}
		
		commitment = commitmentView.getText();
		commitLength = commitment.length();
        
        String first = commitment.subSequence(0, 1).toString();
        
        if(TextUtils.isEmpty(BJCAAnySignGenUtil.format(first))){
        	sendPreview(first);
        }
        
        SpannableString ss = new SpannableString(commitment);

		if(commentObj.currentEditBarTextSize == -1f){
			ss.setSpan(new RelativeSizeSpan(SCALE_FACTOR), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			ss.setSpan(new RelativeSizeSpan(commentObj.currentEditBarTextSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if(commentObj.currentEditBarTextColor == -1){
			if(commentObj.editBarTextColor == -1){
				commentObj.currentEditBarTextColor = Color.parseColor("#7b7e80");
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#7b7e80")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				commentObj.currentEditBarTextColor = commentObj.editBarTextColor;
				ss.setSpan(new ForegroundColorSpan(commentObj.editBarTextColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}else{
        	ss.setSpan(new ForegroundColorSpan(commentObj.currentEditBarTextColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		commitmentView.setText(ss);
		
		bgTextView.setText(first);
        
        signView.setOnInputTimeUpListener(new InputTimeUpListener(this));
        
        layoutForText.addView(commitmentView);
        layoutForText.addView(layoutForEdittextPart);
        
        
        layoutForFloatingFooter.addView(layoutForText);
        layoutForFloatingFooter.addView(frameLayoutForCanvas);
          
        // The same click listener handles OK, back and the overlay; the delete button gets its own
        // EraseTouchListener.
        ConfirmCancelClickListener listener = new ConfirmCancelClickListener(this, buttonOK, buttonBack);

        clearAllInputButton.setOnTouchListener(new EraseTouchListener(this, clearAllInputButton));

        buttonOK.setOnClickListener(listener);
        buttonBack.setOnClickListener(listener);
        clearScreenTransparentView.setOnClickListener(listener);
        
        rootLayout.addView(relativeLayoutForBackAndOk);
		rootLayout.addView(layoutForFloatingFooter);
        
	}

    /**
     * The characters of the commitment's bracketed groups are written by hand, two cells per page.
     * The method parses the groups into markedText, displaySpan, plainText, positions and
     * indexFlags, then builds a dialog with the text (current group blanked), two square writing
     * cells and page buttons, all given one ControlTouchListener.
     */
    private void buildOptionalLayout() {
        ((Activity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AndroidUtils.makeActivityTransparent((Activity)context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The dialog is the screen scaled by doubleViewScale; screenWidth is overwritten with the
        // dialog width.
        int dialogHeight = (int) (configManager.getScreenHeightPixals() * commentObj.doubleViewScale);
        this.screenWidth = (int)(configManager.getScreenWidthPixals() * commentObj.doubleViewScale);
        int marginLeft = 0;
        float bgTextSize = DEFAULT_TEXT_SIZE;
        if(configManager.isBelow7InchDevice()){
            bgTextSize = 100f;
            marginLeft = 10;
        }else{
            bgTextSize = 200f;
            marginLeft = 20;
        }
		commitment = commentObj.commitment;

        indexFlags = new ArrayList<Integer>();
        ArrayList<Integer> startList = new ArrayList<Integer>();
        ArrayList<Integer> endList = new ArrayList<Integer>();
        ArrayList<Integer> centerList = new ArrayList<Integer>();
		positions = new ArrayList<Integer>();
		markedText = new SpannableStringBuilder();

        displaySpan = new SpannableStringBuilder();
        // Each indexObj gives a start and end index in commitment; indexes strictly between them
        // go to centerList, but only when the end is above 1.
        for (int i = 0; i < commentObj.indexObjs.length; i++) {
            startList.add(commentObj.indexObjs[i].getStart());
            endList.add(commentObj.indexObjs[i].getEnd());
            if(commentObj.indexObjs[i].getEnd() > 1){
                for (int j = commentObj.indexObjs[i].getStart() + 1; j < commentObj.indexObjs[i].getEnd(); j++) {
                    centerList.add(j);
                }
            }
        }

		// number of characters in the current bracketed group
		int groupLength = 0;
		// Example, commitment "ABC" with one group from 0 to 2: markedText becomes "【ABC】",
		// displaySpan "ABC" plus one fullWidthSpace, plainText "ABC", positions [1, 2, 3, -1] and
		// indexFlags [-2, 0, 1, 2, -2] before renumbering. Characters outside groups go only to
		// markedText, flagged NO_INDEX.
		for(int i = 0; i < commitment.length(); i++){
			if(startList.contains(i)){
                indexFlags.add(-2);
                indexFlags.add(i);
				markedText.append("【");
				markedText.append(commitment.charAt(i));
                displaySpan.append(commitment.charAt(i));
                plainText.append(commitment.charAt(i));
                positions.add(markedText.length() - 1);

                // A start that is also an end is a one-character group: it is closed at once and
                // padded with a blank cell so the page still has two cells.
                if(!endList.contains(i)){
                    groupLength = 1;
                    continue;
                }
                indexFlags.add(-2);
				markedText.append("】");
				displaySpan.append("　");
                positions.add(-1);
			}else if(endList.contains(i) && !startList.contains(i)){
                    indexFlags.add(i);
                    indexFlags.add(-2);
				markedText.append(commitment.charAt(i));
                positions.add(markedText.length() - 1);
                plainText.append(commitment.charAt(i));
				markedText.append("】");
				groupLength++;
                displaySpan.append(commitment.charAt(i));
				// odd-length groups get a blank cell so each page holds two cells
				if(groupLength % 2 != 0){
					displaySpan.append("　");
                    positions.add(-1);
                }
            }else if(centerList.contains(i)){
                indexFlags.add(i);
				markedText.append(commitment.charAt(i));
                displaySpan.append(commitment.charAt(i));
                plainText.append(commitment.charAt(i));
                positions.add(markedText.length() - 1);
                groupLength++;
                continue;
            }else{
                indexFlags.add(NO_INDEX);
				markedText.append(commitment.charAt(i));
				continue;
			}
			// Reached only after a group closes; the other branches continue past it, so the
			// running length carries on across the characters of one group.
			groupLength = 0;
		}

        int plusLayoutCount = 0;
        boolean hasStart = false;
        // Renumbers each run of group characters to one group number counting from 1 and leaves -2
        // and NO_INDEX alone. In the example, [-2, 0, 1, 2, -2] becomes [-2, 1, 1, 1, -2]: the 0
        // opens run 1, and 1 and 2 continue it.
        for (int i = 0; i < indexFlags.size(); i++) {
            if((indexFlags.get(i) >= 0 && !hasStart)){
                plusLayoutCount ++;
            }else if(indexFlags.get(i) <= 0 || !hasStart){
                hasStart = false;
                continue;
            }
            indexFlags.set(i, plusLayoutCount);
            hasStart = true;
        }

		currentIndex = 0;

        // Text for page 0, with the first group's characters and all later groups blanked.
        SpannableStringBuilder builder0 = highlightChar(markedText, indexFlags, currentIndex / 2);

		// One slot per displaySpan cell, filled page by page through captureCurrentStroke.
		bitmaps = new Bitmap[displaySpan.length()];
		fixedBitmaps = new Bitmap[displaySpan.length()];
		pointStringArray = new String[displaySpan.length()];

		// With fewer than two commitment characters nothing is built and rootLayout keeps its
		// earlier value.
		if(commitment != null && commitment.length() >= 2){
            LinearLayout leftLL = new LinearLayout(context);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 11f);
            leftLL.setOrientation(LinearLayout.HORIZONTAL);
            leftLL.setLayoutParams(ll);
			LinearLayout blankLL = new LinearLayout(context);
			blankLL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			blankLL.setOrientation(LinearLayout.VERTICAL);
			leftLL.addView(blankLL);
            
            rootLayout = new LinearLayout(context);
            rootLayout.setBackgroundColor(Color.GRAY);
            rootLayout.setGravity(Gravity.CENTER);

            LinearLayout dialogLayout = new LinearLayout(context);
            dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, dialogHeight));
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.setBackgroundColor(Color.WHITE);
			dialogLayout.setPadding(AndroidUtils.dipToPx(10), AndroidUtils.dipToPx(10), AndroidUtils.dipToPx(10), AndroidUtils.dipToPx(10));
            dialogLayout.addView(leftLL);
            
            rootLayout.addView(dialogLayout);
            
            LinearLayout leftPartLL = new LinearLayout(context);
            leftPartLL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            leftPartLL.setOrientation(LinearLayout.VERTICAL);
			ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			TextView promptTextView = new TextView(context);
			promptTextView.setLayoutParams(ll);
			promptTextView.setGravity(Gravity.LEFT);
            ll.setMargins(marginLeft, 0, marginLeft, marginLeft);
			promptTextView.setText("请在字体空缺框中抄写对应汉字(正楷字体书写)：");
            promptTextView.setTextSize(20);
			promptTextView.setTypeface(Typeface.DEFAULT_BOLD);
			promptTextView.setTextColor(Color.parseColor("#222222"));
			
            titleView = new TextView(context);
			ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleView.setLayoutParams(ll);
			ll.setMargins(marginLeft, 0, marginLeft, 0);
			titleView.setGravity(Gravity.BOTTOM);
			titleView.setText(builder0);
			titleView.setTextColor(Color.parseColor("#222222"));
            titleView.setTextSize(18);
			
			leftPartLL.addView(promptTextView);
			leftPartLL.addView(titleView);
			leftPartLL.setGravity(Gravity.CENTER_VERTICAL);
            
            blankLL.addView(leftPartLL);
			// Width for the row of cells: the dialog width less 45 pixels.
			int totalWidth = screenWidth - 20*2 - 5;
			LinearLayout rtvLL = new LinearLayout(context);
			LinearLayout.LayoutParams rtvp = new LinearLayout.LayoutParams(totalWidth, LayoutParams.MATCH_PARENT);
			rtvLL.setLayoutParams(rtvp);
			rtvLL.setGravity(Gravity.CENTER);
			rtvLL.setOrientation(LinearLayout.HORIZONTAL);
            
			// A cell is 55% of the dialog height less 20 while two fit in totalWidth; otherwise
			// half of totalWidth less 20, or 45% of totalWidth when that is under 200. Example:
			// dialogHeight 1000 and totalWidth 1500 give 530.
			int hsk_width = (int) (dialogHeight * 0.55) - 20;
			if(hsk_width < totalWidth / 2){
                int hsk_gap = (totalWidth - 2 * hsk_width) / 4;
            }else{
                hsk_width = totalWidth / 2 - 20;
                if(hsk_width < 200){
                    hsk_width = (totalWidth * 9/10 )/ 2;
                }
            }
            
			RelativeLayout ll1 = new RelativeLayout(context);
            ll1.setLayoutParams(new android.view.ViewGroup.LayoutParams(hsk_width, hsk_width));
            ll1.setBackground(configManager.getTWOWORD_TBG());
            
            bgTextView = new TextView(context);
            android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(hsk_width, hsk_width);
            bgTextView.setLayoutParams(layoutParams);
            bgTextView.setText(displaySpan.subSequence(0, 1));
            
            bgTextView.setTextSize(bgTextSize);
			bgTextView.setGravity(Gravity.CENTER);
            bgTextView.setTextColor(Color.parseColor("#5b7b7e80"));

            try{
				// Both touch views take the application context, not the Activity.
				signView = new BJCAAnySignCmd526TouchViewForApi(context.getApplicationContext(), hsk_width, hsk_width, true, commentObj.isNoBrushes);
            }catch(Throwable t){
                t.printStackTrace();
            }
			signView.setPenColor(commentObj.penColor);
			signView.setPenSize(commentObj.penSize);

			if (commentObj.isShowBgText) {
				ll1.addView(bgTextView);
			}

			ll1.addView(signView);
			// Delete buttons scale with the cell, e.g. a 530-pixel cell gives 121×63; the margins
			// in rp put them in the cell's top-right corner, and the text views sharing rp lie on
			// top of them.
			deleteButtonWidth = hsk_width * 8 / 35;
			deleteButtonHeight = hsk_width * 5 / 42;
			deleteButton1 = new ImageButton(context);
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(deleteButtonWidth, deleteButtonHeight);
			rp.setMargins(hsk_width - deleteButtonWidth, 0, 0, hsk_width - deleteButtonHeight);
			deleteButton1.setLayoutParams(rp);
			deleteButton1.setBackground(configManager.getTWOWORD_DELETE());

			TextView vectorTV = new TextView(context);
			vectorTV.setText("重写");
			vectorTV.setTextColor(Color.WHITE);
			vectorTV.setGravity(Gravity.CENTER);
			vectorTV.setLayoutParams(rp);

			ll1.addView(deleteButton1);
			ll1.addView(vectorTV);
			
			rtvLL.addView(ll1);

			RelativeLayout vectorll1 = new RelativeLayout(context);
			vectorll1.setLayoutParams(new RelativeLayout.LayoutParams(hsk_width, hsk_width));
			vectorll1.setBackground(configManager.getTWOWORD_TBG());

			vector2 = new TextView(context);
			vector2.setLayoutParams(new android.view.ViewGroup.LayoutParams(hsk_width, hsk_width));
			// Cell 1 always exists once any group exists, because every group is padded to an even
			// number of cells.
			vector2.setText(displaySpan.subSequence(1, 2));

			vector2.setTextSize(bgTextSize);
			vector2.setGravity(Gravity.CENTER);
			vector2.setTextColor(Color.parseColor("#5b7b7e80"));

			try {
				signView2 = new BJCAAnySignCmd526TouchViewForApi(context.getApplicationContext(), hsk_width, hsk_width, true, commentObj.isNoBrushes);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			signView2.setPenColor(commentObj.penColor);
			signView2.setPenSize(commentObj.penSize);
			// A padding cell starts with its touch view hidden; setSecondCellVisible shows it
			// again.
			if (displaySpan.subSequence(1, 2).toString().equals("　")) {
				signView2.setVisibility(View.INVISIBLE);
			}

			if (commentObj.isShowBgText) {
				vectorll1.addView(vector2);
			}
			vectorll1.addView(signView2);

			deleteButton2 = new ImageButton(context);
			deleteButton2.setLayoutParams(rp);
			deleteButton2.setBackground(configManager.getTWOWORD_DELETE());
			vectorll1.addView(deleteButton2);

			TextView vectorTV2 = new TextView(context);
			vectorTV2.setText("重写");
			vectorTV2.setTextColor(Color.WHITE);
			vectorTV2.setGravity(Gravity.CENTER);
			vectorTV2.setLayoutParams(rp);

			vectorll1.addView(vectorTV2);

			TextView vectorTV1 = new TextView(context);
			// Spacer between the two cells, a third of the width they leave.
			vectorTV1.setLayoutParams(new android.widget.LinearLayout.LayoutParams((screenWidth - hsk_width * 2) / 3, LayoutParams.WRAP_CONTENT));
			rtvLL.addView(vectorTV1);
			rtvLL.addView(vectorll1);

			blankLL.addView(rtvLL);
			LinearLayout bottomButtonLayout = new LinearLayout(context);
			LinearLayout.LayoutParams bottomButtonLLParams = new LinearLayout.LayoutParams(
			        LayoutParams.MATCH_PARENT,
                    (int) (windowManager.getDefaultDisplay().getWidth() * 0.06));
			bottomButtonLLParams.gravity = Gravity.CENTER;
			// Left and right margins are each an eighth of the dialog width.
			bottomButtonLLParams.leftMargin = bottomButtonLLParams.rightMargin = screenWidth / 8;
            bottomButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
			bottomButtonLayout.setLayoutParams(bottomButtonLLParams);
			bottomButtonLayout.setGravity(Gravity.CENTER);

			GradientDrawable cancel = new GradientDrawable();

			cancel.setCornerRadius(AndroidUtils.dipToPx(10));
			cancel.setColor(Color.WHITE);
			cancel.setStroke(1, Color.GRAY);

			GradientDrawable lastPage = new GradientDrawable();
			lastPage.setCornerRadius(AndroidUtils.dipToPx(10));
			lastPage.setColor(Color.WHITE);
			lastPage.setStroke(1, Color.BLUE);
			GradientDrawable bg_confirm = new GradientDrawable();
			bg_confirm.setCornerRadius(AndroidUtils.dipToPx(10));
			bg_confirm.setColor(Color.BLUE);
			
			// The next and confirm buttons share bg_confirm; each button is a fifth of the dialog
			// width.
			TextView nextPage = createButton("下一页", bg_confirm, Color.WHITE, screenWidth / 5);
			TextView lastPageTV = createButton("上一页", lastPage, Color.BLUE, screenWidth / 5);
			TextView cancelTV = createButton("取消", cancel, Color.GRAY, screenWidth / 5);
			TextView confirmTV = createButton("完成", bg_confirm, Color.WHITE, screenWidth / 5);

			nextButtonLayout = wrapInWeightedLayout(nextPage);
			prevButtonLayout = wrapInWeightedLayout(lastPageTV);
			cancelButtonLayout = wrapInWeightedLayout(cancelTV);
			confirmButtonLayout = wrapInWeightedLayout(confirmTV);
			
			bottomButtonLayout.addView(cancelButtonLayout);
			bottomButtonLayout.addView(prevButtonLayout);
			bottomButtonLayout.addView(nextButtonLayout);
			bottomButtonLayout.addView(confirmButtonLayout);
			// Sets which of the four wrappers show for page 0 before the row is attached.
			updateButtonVisibility();
			dialogLayout.addView(bottomButtonLayout);
			

			// The same ControlTouchListener goes on the four buttons it was built with, both
			// delete buttons and both touch views.
			ControlTouchListener l = new ControlTouchListener(this, confirmTV, cancelTV, lastPageTV, nextPage);
			
			confirmTV.setOnTouchListener(l);
			cancelTV.setOnTouchListener(l);
			lastPageTV.setOnTouchListener(l);
			nextPage.setOnTouchListener(l);
			deleteButton1.setOnTouchListener(l);
			deleteButton2.setOnTouchListener(l);
			signView2.setOnTouchListener(l);
            signView.setOnTouchListener(l);
            
        }
    }

	/**
	 * Rounded text button at 15 sp, as wide as given and as tall as its row.
	 */
	private TextView createButton(String name, Drawable drawable, int textColor, int width){
		TextView view = new TextView(context);
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		view.setLayoutParams(layoutParams);
		view.setText(name);
		view.setTextSize(15);
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setBackground(drawable);
		return view;
	}

	/**
	 * Weight 1 with zero width, so the visible wrappers share the row equally; wrappers set to
	 * GONE take no share.
	 */
	private LinearLayout wrapInWeightedLayout(View view) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(param);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(view);
		return layout;
	}

	/**
	 * Copies the current page's two cells into the slot arrays. A cell with too few points keeps
	 * whatever its slot held; a blank padding cell gets a 10×10 empty bitmap and null points. Any
	 * throwable closes the dialog.
	 */
	private void captureCurrentStroke() {
		try{
			// 第一个位
			if (hasEnoughStrokes(signView)) {
				bitmaps[currentIndex] = signView.getInterceptBitmapForLr();
				fixedBitmaps[currentIndex] = signView.getFixedBitmap();
				pointStringArray[currentIndex] = signView.getPointsRecordString();
			}
			// 第二位
			if (hasEnoughStrokes(signView2)) {
				bitmaps[currentIndex + 1] = signView2.getInterceptBitmapForLr();
				fixedBitmaps[currentIndex + 1] = signView2.getFixedBitmap();
				pointStringArray[currentIndex + 1] = signView2.getPointsRecordString();
			} else if (displaySpan.subSequence(currentIndex + 1, currentIndex + 2).toString().equals("　")) {
				bitmaps[currentIndex + 1] = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
				fixedBitmaps[currentIndex + 1] = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
				pointStringArray[currentIndex + 1] = null;
			}
		}catch(Throwable t){
			closeDialog();
		}

	}

	/*
		a cell counts as written once it has at least five recorded points
	 */
	private boolean hasEnoughStrokes(BJCAAnySignCmd526TouchViewForApi touchView) {
		if (touchView == null) {
			return false;
		}
		final String pointRecords = touchView.getPointsRecordString();
		if (TextUtils.isEmpty(pointRecords)) {
			return false;
		}
		// Records are newline-separated, so for example four records give four lines and the
		// result is false.
		final String[] lines = pointRecords.split("\n");
		return !TextUtils.isEmpty(pointRecords) && (lines.length >= 5);
	}

	/**
	 * Pages are positions.size() / 2 and the page is currentIndex / 2. A single page shows cancel
	 * and confirm; the first of several shows cancel and next; the last of several shows previous,
	 * cancel and confirm; any other page shows previous, next and cancel.
	 */
	private void updateButtonVisibility() {
		if (currentIndex / 2 == 0 && positions.size() / 2 == 1) {
			prevButtonLayout.setVisibility(View.GONE);
			nextButtonLayout.setVisibility(View.GONE);
			cancelButtonLayout.setVisibility(View.VISIBLE);
			confirmButtonLayout.setVisibility(View.VISIBLE);
		} else if (currentIndex / 2 == 0 && positions.size() / 2 > 1) {
			prevButtonLayout.setVisibility(View.GONE);
			nextButtonLayout.setVisibility(View.VISIBLE);
			cancelButtonLayout.setVisibility(View.VISIBLE);
			confirmButtonLayout.setVisibility(View.GONE);
		} else if (currentIndex / 2 > 0 && positions.size() / 2 == (currentIndex / 2 + 1)) {
			prevButtonLayout.setVisibility(View.VISIBLE);
			nextButtonLayout.setVisibility(View.GONE);
			cancelButtonLayout.setVisibility(View.VISIBLE);
			confirmButtonLayout.setVisibility(View.VISIBLE);
		} else {
			prevButtonLayout.setVisibility(View.VISIBLE);
			nextButtonLayout.setVisibility(View.VISIBLE);
			cancelButtonLayout.setVisibility(View.VISIBLE);
			confirmButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * True when every non-padding cell has a bitmap; padding cells need none, and an empty array
	 * gives true.
	 */
	private boolean allCharsSigned() {
		for (int i = 0; i < bitmaps.length; i++) {
			if (!displaySpan.subSequence(i, i + 1).toString().equals("　")) {
				if(bitmaps[i] == null || bitmaps[i].equals("")){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Full-screen landscape page on a transparent Activity holding one BJCADoubleSignatureView;
	 * DoubleViewCallback gets this dialog, and buildResultBitmap returns doubleBitmap, which only
	 * setDoubleBitmap sets.
	 */
	private void buildDoubleViewLayout(){
		((Activity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AndroidUtils.makeActivityTransparent((Activity)context);


		rootLayout = new LinearLayout(context);
        rootLayout.setBackgroundColor(Color.GRAY);
        rootLayout.setGravity(Gravity.CENTER);

        // An empty commitment is replaced by a default caption before the view is created.
        if (commentObj != null && commentObj.commitment.equals("")) {
            commentObj.commitment = "批注书写";
        }

		BJCADoubleSignatureView doubleSignView = new BJCADoubleSignatureView(context, commentObj.doubleViewScale, commentObj.commitment);
        doubleSignView.setActivity((Activity)context);
        doubleSignView.setBackgroundColor(Color.WHITE);
        doubleSignView.setAnySignImgType(AnySignImgType.SIGN_LR_CUTOUT_IMG);
        doubleSignView.setPenColor(commentObj.penColor);
        doubleSignView.setPenSize(commentObj.penSize);
        rootLayout.addView(doubleSignView.getDoubleSignLinearLayout());

        doubleSignView.setDoubleListener(new DoubleViewCallback(CommentDialog.this));
		
	}

	/**
	 * Treats every four units of editText's content, line breaks excluded, as one commitment
	 * character. Example: 12 units with a 3-character commitment show the finished message and
	 * clear the hint; 8 units with the selection at 8 enlarge and color character 2 and show it as
	 * the hint. When format yields an empty result, only the preview is sent.
	 */
	private void updateEditHint() {
        SpannableString ss = new SpannableString(commitment);
		int currentSelectionStart = editText.getSelectionStartWithoutLineBreak() / 4;

        if(editText.getEditableWithoutLineBreak().length() / 4 == commitment.length()){
            commitmentView.setText("您已输入完毕！");
            bgTextView.setText("");
        }else if(currentSelectionStart >= 0 && currentSelectionStart < commitment.length()){

            String first = commitment.subSequence(currentSelectionStart, currentSelectionStart + 1).toString();
            
	        if(TextUtils.isEmpty(BJCAAnySignGenUtil.format(first))){
	        	sendPreview(first);
	        	return;
	        }

			if(commentObj.currentEditBarTextSize == -1f){
				ss.setSpan(new RelativeSizeSpan(SCALE_FACTOR), currentSelectionStart, currentSelectionStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				ss.setSpan(new RelativeSizeSpan(commentObj.currentEditBarTextSize), currentSelectionStart, currentSelectionStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			ss.setSpan(new ForegroundColorSpan(commentObj.currentEditBarTextColor), currentSelectionStart, currentSelectionStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			bgTextView.setText(first);
			commitmentView.setText(ss);
        }
	}
	
	/**
	 * Tells commentView the page changed and drops it, finishes the context as an Activity, then
	 * destroys the touch views through release; the context must be an Activity or the cast
	 * throws.
	 */
	private void closeDialog(){
		if(commentView != null){
			commentView.onPageChanged();
			commentView = null;
		}
		
		if(context != null){
			((Activity)context).finish();
		}
		
		release();
	}
	
	/**
	 * Steps the font size up by 1 from 1 until the font's line height reaches four fifths of
	 * height, then draws the text centered in a bitmap 1.2× as wide as the text. Example: height
	 * 200 stops at the first size whose line is at least 160 pixels tall. Empty text measures 0,
	 * and Bitmap.createBitmap rejects a zero width.
	 */
	public Bitmap renderTextBitmap(String text, int color, int height) {
		int perfectHeight = height * 4 / 5;
		
        float fontSize = 0; 
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        
        float fontHeight;
        float top;
		do{
        	fontSize ++;
        	paint.setTextSize(fontSize);
        	Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        	fontHeight = fontMetrics.bottom - fontMetrics.top;
        	// Baseline that centers the line vertically: half the spare height, less
        	// fontMetrics.top, which lies above the baseline and is negative.
        	top = (height - fontHeight) / 2 - fontMetrics.top;
        }while(fontHeight < perfectHeight);
        
        //bitmap width
        float textWidth = paint.measureText(text);
        int width = (int) (textWidth * 1.2);
        
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap); 
        canvas.drawColor(0xfff);
        canvas.drawText(text, (width - textWidth) / 2, top, paint);
        return bitmap; 
	} 
	
	/**
	 * An ASCII space becomes U+3000 (12288), and printable ASCII 33 to 126 moves up by 65248
	 * (0xFEE0) to its full-width form, e.g. 'A' (65) becomes U+FF21; all other chars are kept.
	 */
	public String toFullWidth(CharSequence source) {  
	    char[] arr = source.toString().toCharArray();
	    for (int i = 0; i < arr.length; i++) {  
	        if (arr[i] == ' ') {  
	            arr[i] = (char) 12288;  
	        } else if (arr[i] < 127 && arr[i] > 32) {  
	            arr[i] = (char) (arr[i] + 65248);  
	        }  
	    }  
	    return new String(arr);  
	  }
 
    /**
     * Builds the layout for inputType; it has to follow construction and come before
     * getRootLayout. Any throwable while building is printed and swallowed, so rootLayout may then
     * hold a partial tree or one from an earlier build.
     */
    public void show() {
        CommentInputType type = inputType;
        try{
            if(type == CommentInputType.Normal){
                buildByOrientation();
            }else if(type == CommentInputType.WhiteBoard){
                buildWhiteBoardLayout();
            }else if(type == CommentInputType.Scrollable){
                buildScrollableLayout();
            }else if(type == CommentInputType.DoubleView){
                buildDoubleViewLayout();
            }else if(type == CommentInputType.Optional){
                buildOptionalLayout();
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * When the framework has config_showNavigationBar, the qemu.hw.mainkeys property overrides it:
     * "1" means no bar, "0" means a bar, and anything else, null included, keeps the config value.
     * Without that resource a bar is assumed when the device has no permanent menu key.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean hasNavigationBar(Context mContext) {
        Resources rs = mContext.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = true;
		if (id != 0) {
			boolean configValue = rs.getBoolean(id);
			String key = readMainKeysProperty();
			if ("1".equals(key)) {
				hasNavigationBar = false;
			} else if (!"0".equals(key)) {
				hasNavigationBar = configValue;
			}
			return hasNavigationBar;
		}
		return !ViewConfiguration.get(mContext).hasPermanentMenuKey();
	}

	// reads the qemu.hw.mainkeys system property, which can force the navigation bar on or off
	private String readMainKeysProperty() {
        String key = null;
		// SystemProperties is hidden API reached by reflection; below API 19 or on any failure the
		// key stays null, which hasNavigationBar treats as "use the config value".
		if (Build.VERSION.SDK_INT >= 19) {
			try {
                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                key = (String) m.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
			}
		}
		return key;
	}

	/**
	 * 0 when there is no bar or the navigation_bar_height dimen is missing.
	 */
	public int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }
	
	/**
	 * Only the Scrollable mode has a bitmap here; every other mode gets null.
	 */
	public Bitmap getSignBitmap(){
		if(inputType == CommentInputType.Scrollable){
			return commentView.getPreviewBitmap();
		}
		
		return null;
	}

	/**
	 * Normal reports isRedrawing, which listeners set through setRedrawing; Scrollable asks
	 * commentView; all other modes report false.
	 */
	public boolean isComplete(){
		if(inputType == CommentInputType.Normal){
			return isRedrawing;
		}else if(inputType == CommentInputType.Scrollable){
			return commentView.isScrollable();
		}
		
		return false;
	}

	public Bitmap buildResultBitmap() {

		/*
		Normal merges the images in imageList,
		Scrollable | WhiteBoard come from commentView,
		DoubleView is in doubleBitmap
		 */
		if (inputType == CommentInputType.Normal) {
			// Tiles imageList into rows of countToChangeline. Example, count 2 and three 50×50
			// images: image 0 starts a 50×50 bitmap, image 1 widens it to 100×50, image 2 adds a
			// row, giving 100×100 with image 2 at (0, 50). Later rows keep the first row's width,
			// so images past it are cut off. A null first image returns null.
			if (imageList != null && imageList.size() > 0) {

				Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
				paint.setFilterBitmap(true);
				paint.setDither(true);
				// mass_words_in_single_line is at least 1 after the constructor, so the modulo
				// below never divides by zero.
				final short countToChangeline = (short) attribute.mass_words_in_single_line;
				Bitmap retBmp = null;
				int lineTop = 0;
				int lineHeight = 0;
				int offsetX = 0;
				for (int i = 0; i < imageList.size(); i++) {
					if (retBmp == null) {
						retBmp = imageList.get(i);
						if(retBmp == null){
							return null;
						}
						lineHeight = retBmp.getHeight();
					} else
					{
						Bitmap src = imageList.get(i);
						if ((i % countToChangeline) == 0) {
							//这个判断表示需要另起一行来画
							Bitmap newBmp = Bitmap.createBitmap(retBmp.getWidth(), retBmp.getHeight() + lineHeight, Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas();
							canvas.setBitmap(newBmp);
							canvas.drawBitmap(retBmp, 0, 0, paint);
							canvas.drawBitmap(src, 0, retBmp.getHeight(), paint);
							lineTop += lineHeight;
							retBmp = newBmp.copy(Bitmap.Config.ARGB_8888, true);
							offsetX = src.getWidth();
						} else if (lineTop != 0) {
							Bitmap newBmp = retBmp.copy(Bitmap.Config.ARGB_8888, true);
							Canvas canvas = new Canvas();
							canvas.setBitmap(newBmp);
							canvas.drawBitmap(src, offsetX, lineTop, paint);
							offsetX += src.getWidth();
							retBmp = newBmp.copy(Bitmap.Config.ARGB_8888, false);
						} else {
							Bitmap newBmp = Bitmap.createBitmap(retBmp.getWidth() + src.getWidth(), retBmp.getHeight(), Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas();
							canvas.setBitmap(newBmp);
							canvas.drawBitmap(retBmp, 0, 0, paint);
							canvas.drawBitmap(src, retBmp.getWidth() + 0, lineTop, paint);
							retBmp = newBmp.copy(Bitmap.Config.ARGB_8888, false);
						}
					}

				}
				return retBmp;
			}

			return null;
		} else if (inputType == CommentInputType.Scrollable) {
			return commentView.getSignBitmap();
		} else if (inputType == CommentInputType.WhiteBoard) {
			return commentView.getSignBitmap();
		} else if (inputType == CommentInputType.DoubleView) {
			return doubleBitmap;
		} else if(inputType == CommentInputType.Optional){
			// Collects written cells into bmpArray in plainText order, fits a common cell height
			// with fitCellSize, renders each markedText character as a cell (strokes for group
			// characters, black text for plain ones, brackets skipped) and flows the cells left to
			// right into a white single_width×single_height bitmap, wrapping when the next cell
			// would overflow.
			String str = attribute.commitment;
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

			ArrayList<Integer> lineWordCountList = new ArrayList<Integer>();
			ArrayList<Bitmap> bmpList = new ArrayList<Bitmap>();
			Bitmap[] bmpArray = new Bitmap[plainText.length()];
			String[] arrayString = new String[plainText.length()];
			int index = 0;
			for(int i = 0; i < displaySpan.length(); i++){
				if(!displaySpan.subSequence(i, i+1).toString().equals("　")){
					bmpArray[index] = bitmaps[i];
					arrayString[index] = pointStringArray[i];
					index++;
				}
			}
			// cellsCount is the whole commitment length, plain characters included, not only the
			// groups.
			double fitWordHeight = fitCellSize(bmpArray, str.length());
			attribute.mass_word_height = (int) Math.ceil(fitWordHeight);
			attribute.mass_word_width= attribute.mass_word_height;
			int p = 0;
			for(int i = 0; i < indexFlags.size(); i++){
				Bitmap bitmap = Bitmap.createBitmap(attribute.mass_word_width, attribute.mass_word_height, Bitmap.Config.ARGB_8888);
				int textSize = (int) (attribute.mass_word_width * 0.5);

				if(indexFlags.get(i) >= 0){
					Bitmap srcBitmap = bmpArray[p];
					// All operands are int, so the width is integer-divided before the float cast:
					// height 37 and a 100×60 source give 3700 / 60 = 61.
					float factor = attribute.mass_word_height * srcBitmap.getWidth() / srcBitmap.getHeight();
					Bitmap desBitmap = renderScaledBitmap(srcBitmap, arrayString[p], (int)factor, attribute.mass_word_height);
					bitmap = desBitmap;
					p++;
				}else if(indexFlags.get(i) == NO_INDEX){
					String s = String.valueOf(markedText.subSequence(i, i + 1));
					// Plain characters use half the cell width as their text size.
					bitmap = drawTextBitmap(bitmap, s, textSize, Color.BLACK);
				}else{
					continue;
				}
				bmpList.add(bitmap);
			}
			Bitmap des = Bitmap.createBitmap((int)attribute.single_width, (int)attribute.single_height, Bitmap.Config.ARGB_8888);
			Canvas cas = new Canvas(des);
			cas.drawColor(Color.WHITE);
			int offsetx = 0;
			int lineIndex = 0;
			for(int i = 0; i < bmpList.size(); i++){
				// Rows that fall past single_height lie outside the canvas and do not appear.
				if((offsetx + bmpList.get(i).getWidth()) > attribute.single_width){
					offsetx = 0;
					lineIndex++;
				}
				cas.drawBitmap(bmpList.get(i), offsetx, lineIndex * attribute.mass_word_height, paint);
				offsetx += bmpList.get(i).getWidth();
			}
			return des;
		}

		return null;

	}

	/**
	 * Destroys signView and signView2 and clears the fields, so a second call does nothing.
	 */
	public void release() {
		if (signView != null) {
			signView.destroy();
			signView = null;
		}
		if (signView2 != null) {
			signView2.destroy();
			signView2 = null;
		}
	}

	/**
	 * Only the size and config of bitmap are used; its pixels are not copied. Text starts a
	 * quarter of the width in with its baseline at 65% of the height, e.g. (25, 65) in a 100×100
	 * cell. The null check turns a null createBitmap result into IllegalArgumentException.
	 */
	public static Bitmap drawTextBitmap(Bitmap bitmap, String info, int fontSize, int color){
		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		if (newBitmap == null) {
			throw new IllegalArgumentException("Bitmap cannot be null.");
		}
		int formerWidth = newBitmap.getWidth();
		int formerHeight = newBitmap.getHeight();
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawColor(0xfff);
		Paint levelPaint = new Paint();
		levelPaint.setAntiAlias(true);
		levelPaint.setColor(color);
		levelPaint.setTextSize(fontSize);
		canvas.drawText(info, formerWidth / 4, (int) (formerHeight * 0.65), levelPaint);

		return newBitmap;
	}

	// redraws the first signing cell's recorded points into a bitmap of the given size
	private Bitmap renderStrokeBitmap(float srcWidth, float srcHeight, int dstWidth, int dstHeight) {
		float preX = 0f;
		// Zero or negative source sizes return null without drawing.
		if (!(srcWidth <= 0f) && !(srcHeight <= 0f)) {
			Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			String[] array = signView.getPointsRecordString().split("\n");
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(commentObj.penColor);
			paint.setDither(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(1.0f);
			paint.setStrokeJoin(Paint.Join.ROUND);
			float preY = 0f;
			boolean isFirst = true;
			for (int i = 0; i < array.length; i++) {
				String[] sub = array[i].split(",");
				// Each record is "x,y,width"; a width of "-1" ends a stroke, so the next point
				// starts a new segment instead of joining the last one.
				if (sub[2].equals("-1")) {
					isFirst = true;
				} else {
					float scale;
					// The scale is dstHeight / srcWidth when the source is at least as wide as
					// tall, else dstWidth / srcHeight, applied to x, y and stroke width, e.g.
					// 400×200 into 100×100 gives 0.25. Stroke widths under 1 are raised to 1.
					if (srcWidth >= srcHeight) {
						scale = dstHeight / srcWidth;
					} else {
						scale = dstWidth / srcHeight;
					}
					float currX = Float.parseFloat(sub[0]) * scale;
					float currY = Float.parseFloat(sub[1]) * scale;
					float strokeWidth = Float.parseFloat(sub[2]) * scale;
					if (strokeWidth <= 1.0f) {
						strokeWidth = 1.0f;
					}
					paint.setStrokeWidth(strokeWidth);
					if (isFirst) {
						preX = currX;
						preY = currY;
						isFirst = false;
					}
					canvas.drawLine(preX, preY, currX, currY, paint);
					preX = currX;
					preY = currY;
				}
			}
			return bitmap;
		}
		return null;
	}

	/**
	 * Redraws a cell's point records into a dstW×dstH bitmap, scaling by the source bitmap's
	 * longer side and shifting x so the leftmost point sits 10 source units from the left edge; y
	 * is only scaled. Example: leftmost x 50 and scale 0.5 put a point at x 80 at (80 - 40) × 0.5
	 * = 20.
	 */
	private Bitmap renderScaledBitmap(Bitmap bitmap, String info, int dstW, int dstH){
		int originalW = bitmap.getWidth();
		int originalH = bitmap.getHeight();
		float scale = 1.0f;
		if(originalW > originalH){
			scale = dstW / (float) originalW;
		}else{
			scale = dstH / (float) originalH;
		}
		Bitmap scaledBitmap = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(commentObj.penColor);
		
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		String[] array = info.split("\\n");

		// The minimum x is taken over all records, pen-up records included, since they also carry
		// an x.
		float l = Float.POSITIVE_INFINITY;
		for(int i = 0; i < array.length; i++){
			if(Float.parseFloat(array[i].split(",")[0]) < l){
				l = Float.parseFloat(array[i].split(",")[0]);
			}
		}

		float preX = 0;
		float preY = 0;
		boolean isFirst = true;
		for(int i = 0; i < array.length; i++){
			String[] sub = array[i].split(",");
			float currX = (Float.parseFloat(sub[0]) - (l - 10)) * scale;
			float currY = (Float.parseFloat(sub[1])) * scale;
			float strokeWidth = Float.parseFloat(sub[2]);
			// A -1 width ends a stroke; the record is not drawn and the next point starts a new
			// segment.
			if(strokeWidth == -1){
				isFirst = true;
				continue;
			}else{
				if(isFirst){
					preX = currX;
					preY = currY;
					isFirst= false;
				}
			}
			paint.setStrokeWidth(strokeWidth * scale);
			canvas.drawLine(preX, preY, currX, currY, paint);
			preX = currX;
			preY = currY;
		}

		return scaledBitmap;
	}

	/**
	 * Reads the group number of page index's first cell through positions and indexs, and replaces
	 * every character whose flag is that number or higher with fullWidthSpace. Brackets, blanked
	 * cells and earlier groups are colored; plain text is not. Example: flags [-1, -2, 1, 1, -2]
	 * for "x【AB】" on page 0 give "x【" plus two blanks and "】", all colored except x.
	 */
	private SpannableStringBuilder highlightChar(SpannableStringBuilder builder, ArrayList<Integer> indexs, int index) {
		int start = indexs.get(positions.get(index * 2));
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4173DB"));
		SpannableStringBuilder builder1 = new SpannableStringBuilder();
		ArrayList<Integer> indexs1 = new ArrayList<Integer>();

		for (int i = 0; i < builder.length(); i++) {
			int k = 0;
			if (indexs.get(i) >= start) {
				builder1.append(fullWidthSpace);
			} else {
				builder1.append(builder.charAt(i));
				k = indexs.get(i);
			}
			indexs1.add(k);
		}
		for (int i = 0; i < builder1.length(); i++) {
			if (indexs1.get(i) >= 0 || indexs1.get(i) == -2) {
				builder1.setSpan(CharacterStyle.wrap(span), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		return builder1;
	}

	/**
	 * Searches for the largest cell height at which every cell fits into
	 * single_width×single_height. Each try snaps the step so a whole number of rows fills the
	 * height exactly, then simulates the wrapping of buildResultBitmap: written cells keep their
	 * aspect ratio, plain characters are one step wide, brackets take no space. A failed try
	 * shrinks the step by 10%.
	 */
	private double fitCellSize(Bitmap[] srcBitmaps, int cellsCount) {
        // First guess: the height divided by the rows the commitment needs, e.g. 10 characters at
        // 5 per line in 300 pixels give 2 rows and a step of 150.
        double estimatedCellHeight = attribute.single_height / Math.ceil((float) cellsCount / attribute.mass_words_in_single_line);
        double step = estimatedCellHeight;
        while (step > 0) {
            int lineCount = 1;
            int maxLineCount = (int) Math.ceil(attribute.single_height / step);
            float fitHeight = attribute.single_height;
            double alignedHeight = maxLineCount * step;
            // Example with single_height 300: a step of 135 needs 3 rows, and 3 × 135 > 300, so
            // the step snaps to 100.
            if (alignedHeight > fitHeight) {
                step = fitHeight / (float) maxLineCount;
            }
            int index = 0;
            int bitmapIndex = 0;
            double lineWidth = 0.0;
            boolean isFit = true;
            while(index < indexFlags.size()){
                if(indexFlags.get(index) >= 0){
                    Bitmap currBitmap = srcBitmaps[bitmapIndex++];
                    double width = currBitmap.getWidth() * step / currBitmap.getHeight();
                    if((width + lineWidth) > attribute.single_width){
                        lineCount++;
                        lineWidth = 0;
                    }
                    if(lineCount > maxLineCount){
                        isFit = false;
                        break;
                    }
                    lineWidth += width;
                }else if(indexFlags.get(index) == NO_INDEX){
                    double width = step;
                    if((lineWidth + width) > attribute.single_width){
                        lineCount++;
                        lineWidth = 0;
                    }
                    if(lineCount > maxLineCount){
                        isFit = false;
                        break;
                    }
                    lineWidth += width;
                }
                index++;
            }
            if(isFit){
                return step;
            }
            step = 0.9 * step;
        }
        return step;
    }

	/**
	 * Each static helper from here on reads or writes one field of the given dialog, or calls one
	 * of its private methods, so the listener classes can reach them; setters return the value
	 * they store.
	 */
	public static CommentObj getCommentObj(CommentDialog dialog) {
		return dialog.commentObj;
	}

	public static Handler getMessageHandler(CommentDialog dialog) {
		return dialog.messageHandler;
	}

	public static int getCounter(CommentDialog dialog) {
		return dialog.counter;
	}

	public static int getPressedIndex(CommentDialog dialog) {
		return dialog.pressedIndex;
	}

	public static boolean isDone(CommentDialog dialog) {
		return dialog.isDone;
	}

	public static boolean isFlagged(CommentDialog dialog) {
		return dialog.flagged;
	}

	public static boolean allCharsSigned(CommentDialog dialog) {
		return dialog.allCharsSigned();
	}

	public static ImageButton getDeleteButton1(CommentDialog dialog) {
		return dialog.deleteButton1;
	}

	public static ImageButton getDeleteButton2(CommentDialog dialog) {
		return dialog.deleteButton2;
	}

	public static boolean isLeftFilled(CommentDialog dialog) {
		return dialog.isLeftFilled;
	}

	public static boolean isRightFilled(CommentDialog dialog) {
		return dialog.isRightFilled;
	}

	/**
	 * Postfix increment: returns the count before it rises, e.g. 3 while counter becomes 4.
	 */
	public static int incrementCounter(CommentDialog dialog) {
		return dialog.counter++;
	}

	public static int setCurrentIndex(CommentDialog dialog, int currentIndex) {
		dialog.currentIndex = currentIndex;
		return currentIndex;
	}

	public static Context getContext(CommentDialog dialog) {
		return dialog.context;
	}

	public static Bitmap renderStrokeBitmap(CommentDialog dialog, float srcWidth, float srcHeight, int dstWidth, int dstHeight) {
		return dialog.renderStrokeBitmap(srcWidth, srcHeight, dstWidth, dstHeight);
	}

	public static Bitmap setDoubleBitmap(CommentDialog dialog, Bitmap doubleBitmap) {
		dialog.doubleBitmap = doubleBitmap;
		return doubleBitmap;
	}

	public static SpannableStringBuilder highlightChar(CommentDialog dialog, SpannableStringBuilder builder, ArrayList<Integer> indexs, int index) {
		return dialog.highlightChar(builder, indexs, index);
	}

	public static String setResultString(CommentDialog dialog, String resultString) {
		dialog.resultString = resultString;
		return resultString;
	}

	public static boolean setFlagged(CommentDialog dialog, boolean flagged) {
		dialog.flagged = flagged;
		return flagged;
	}

	public static int setCounter(CommentDialog dialog, int counter) {
		dialog.counter = counter;
		return counter;
	}

	public static BJCAAnySignCmd526TouchViewForApi getSignView(CommentDialog dialog) {
		return dialog.signView;
	}

	public static void setSecondCellVisible(CommentDialog dialog, boolean visible) {
		dialog.setSecondCellVisible(visible);
	}

	public static int setPressedIndex(CommentDialog dialog, int pressedIndex) {
		dialog.pressedIndex = pressedIndex;
		return pressedIndex;
	}

	public static TextView getBgTextView(CommentDialog dialog) {
		return dialog.bgTextView;
	}

	public static boolean setLeftFilled(CommentDialog dialog, boolean isLeftFilled) {
		dialog.isLeftFilled = isLeftFilled;
		return isLeftFilled;
	}

	public static BJCAAnySignCustomizedEditText getEditText(CommentDialog dialog) {
		return dialog.editText;
	}

	public static boolean setRightFilled(CommentDialog dialog, boolean isRightFilled) {
		dialog.isRightFilled = isRightFilled;
		return isRightFilled;
	}

	public static int getCommitLength(CommentDialog dialog) {
		return dialog.commitLength;
	}

	public static boolean setDone(CommentDialog dialog, boolean isDone) {
		dialog.isDone = isDone;
		return isDone;
	}

	/**
	 * Static like rootLayout itself: returns the tree built last by any dialog, or null before any
	 * build.
	 */
	public static View getRootLayout() {
		return rootLayout;
	}

	public static TextView getCommitmentView(CommentDialog dialog) {
		return dialog.commitmentView;
	}

	public static boolean setRedrawing(CommentDialog dialog, boolean isRedrawing) {
		dialog.isRedrawing = isRedrawing;
		return isRedrawing;
	}

	public static int getDefaultWidth() {
		return defaultWidth;
	}

	public static List<Bitmap> getImageList(CommentDialog dialog) {
		return dialog.imageList;
	}

	public static int getDefaultHeight() {
		return defaultHeight;
	}

	public static void updateEditHint(CommentDialog dialog) {
		dialog.updateEditHint();
	}

	public static SignatureCanvasView getSignatureCanvas(CommentDialog dialog) {
		return dialog.signatureCanvas;
	}

	public static int getCurrentIndex(CommentDialog dialog) {
		return dialog.currentIndex;
	}

	public static SpannableStringBuilder getDisplaySpan(CommentDialog dialog) {
		return dialog.displaySpan;
	}

	public static void captureCurrentStroke(CommentDialog dialog) {
		dialog.captureCurrentStroke();
	}

	public static SpannableStringBuilder getMarkedText(CommentDialog dialog) {
		return dialog.markedText;
	}

	public static ArrayList<Integer> getIndexFlags(CommentDialog dialog) {
		return dialog.indexFlags;
	}

	public static TextView getTitleView(CommentDialog dialog) {
		return dialog.titleView;
	}

	public static void updateButtonVisibility(CommentDialog dialog) {
		dialog.updateButtonVisibility();
	}

	public static BJCAAnySignCmd526TouchViewForApi getSignView2(CommentDialog dialog) {
		return dialog.signView2;
	}

	public static Bitmap[] getFixedBitmaps(CommentDialog dialog) {
		return dialog.fixedBitmaps;
	}

	public static TextView getVector2(CommentDialog dialog) {
		return dialog.vector2;
	}

	public static Bitmap[] getBitmaps(CommentDialog dialog) {
		return dialog.bitmaps;
	}

	public static CharSequence getCommitment(CommentDialog dialog) {
		return dialog.commitment;
	}

	public static String getResultString(CommentDialog dialog) {
		return dialog.resultString;
	}

	public static ConfigManager getConfigManager(CommentDialog dialog) {
		return dialog.configManager;
	}

	public static SignPageView getCommentView(CommentDialog dialog) {
		return dialog.commentView;
	}

	public static OnConfirmListener getConfirmListener(CommentDialog dialog) {
		return dialog.confirmListener;
	}

	public static void closeDialog(CommentDialog dialog) {
		dialog.closeDialog();
	}

}
