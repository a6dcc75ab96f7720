/*
 * Builds the handwriting comment page: a drawing canvas on the left and a narrow panel on the
 * right with previous-page and next-page buttons. The input type picks the canvas: a
 * GridScrollableDoodleView for Scrollable, or a WhiteBoardCanvas for WhiteBoard. The editing, hint
 * and bitmap methods of DoodleEditor and HintChecker delegate to that canvas. Sizes come from
 * ConfigManager: setupViews first scales the side panel through adjustSizes, then sizes the canvas
 * from the screen. ScrollButtonTouchListener reaches back through getConfig and getDoodleView to
 * swap button images and scroll the canvas.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.GridScrollableDoodleView;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DoodleCanvas;
import cn.org.bjca.anysign.android.api.core.UI.Interface.DoodleEditor;
import cn.org.bjca.anysign.android.api.core.UI.Interface.HintChecker;
import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

public class SignPageView extends FrameLayout implements DoodleEditor, HintChecker
{
    public DoodleCanvas doodleView;
    public RelativeLayout scrollContainer;
    /**
     * Starting sizes in unscaled units. For both known input types, setupViews replaces the width
     * and height with values derived from the screen.
     */
    public int doodleHeight = 640;
    public int doodleWidth = 1225;
    /**
     * Side panel width: 100, or 60 on larger devices, before adjustSizes scales it with
     * getFitPxSize.
     */
    public int sidePanelWidth = 100;
    public final Context context;
    public int margin = 640;
    /**
     * Minimum width and height of both page buttons, applied without scaling.
     */
    public int buttonSize = 55;
    /**
     * Kept as the default when the constructor receives a null type.
     */
    public CommentInputType inputType = CommentInputType.Scrollable;
    /**
     * Parent bounds that adjustSizes uses to cap the canvas size when they are not null.
     */
    public ViewGroup.LayoutParams layoutParams;
    /**
     * Page size and count used by getSignBitmap; the constructor and getSignBitmap may rewrite the
     * count on this shared object.
     */
    public DoodleEditor.MassWordParams pageInfo;
    public SignDialogAttribute dialogAttribute;
    public ConfigManager configManager;

    /**
     * Inflation constructor. It builds neither the canvas nor the panel, so doodleView stays null
     * and the delegating methods cannot be used on an instance made this way.
     */
    public SignPageView(Context context, AttributeSet attributeSet)  {
        super(context, attributeSet);
        this.configManager = ConfigManager.getInstance(context);
        this.context = context;
    }

    public SignPageView(CommentInputType type, Context context, ViewGroup.LayoutParams parentLayout, SignDialogAttribute attribute, DoodleEditor.MassWordParams pageInfo) {
        super(context);
        this.configManager = ConfigManager.getInstance(context);
        this.context = context;
        if (type != null) {
            this.inputType = type;
        }
        // A page count outside 1 to 99 is replaced by 25 on the caller's own object, so both 0 and
        // 120 become 25.
        if (pageInfo.pageCount <= 0 || pageInfo.pageCount > 99) {
            pageInfo.pageCount = 25;
        }
        this.pageInfo = pageInfo;
        this.dialogAttribute = attribute;
        // Views are built last because setupViews reads inputType, and getSignBitmap later reads
        // the stored attribute.
        setupViews(parentLayout, attribute);
    }

    public static ConfigManager getConfig(SignPageView view) {
        return view.configManager;
    }

    private void setupViews(ViewGroup.LayoutParams parentLayout, SignDialogAttribute attribute)   {
        Context context = this.context;
        int textSize = 8;
        // Devices not below seven inches get a side panel of 60 and a text size of 4 instead of
        // 100 and 8, before any scaling.
        if (!this.configManager.isBelow7InchDevice())   {
            this.sidePanelWidth = 60;
            textSize = 4;
        }

        this.layoutParams = parentLayout;
        // Must run before the switch, because it scales sidePanelWidth, which both canvases and
        // the panel layouts use.
        this.adjustSizes();
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        DoodleCanvas canvas;
        switch (inputType)  {
            case Scrollable:
                this.doodleWidth = this.configManager.getScreenWidthPixals();
                // The canvas height leaves out a tenth of the screen, so a 1920-pixel-high screen
                // gives 1728.
                this.doodleHeight = this.configManager.getScreenHeightPixals() - this.configManager.getScreenHeightPixals() / 10;
                // The grid canvas gets the full screen width and receives the panel width as a
                // separate argument.
                canvas = new GridScrollableDoodleView(context, new ViewGroup.LayoutParams(this.doodleWidth, this.doodleHeight), this.sidePanelWidth, attribute);
                this.doodleView = canvas;
                break;
            case WhiteBoard:
                 // The whiteboard instead subtracts the panel width itself, so a 1080-pixel screen
                 // with a scaled 60-pixel panel leaves 1020.
                 this.doodleWidth = this.configManager.getScreenWidthPixals() - this.sidePanelWidth;
                 this.doodleHeight = this.configManager.getScreenHeightPixals() - this.configManager.getScreenHeightPixals() / 10;
                 // Writes into the caller's attribute: the whiteboard's line count becomes the
                 // words-per-line value.
                 attribute.lines = attribute.mass_words_in_single_line;
                 canvas = new WhiteBoardCanvas(context, new ViewGroup.LayoutParams(this.doodleWidth, this.doodleHeight), attribute);
                this.doodleView = canvas;
                break;
            default:
                break;
        }

        RelativeLayout container = new RelativeLayout(context);
        // The outer container and the scroll container both use the canvas height, so the panel
        // spans the full height beside the canvas.
        container.setLayoutParams(new RelativeLayout.LayoutParams(this.sidePanelWidth,  this.doodleHeight));
        this.scrollContainer = new RelativeLayout(context);
        this.scrollContainer.setLayoutParams(new RelativeLayout.LayoutParams(this.sidePanelWidth, this.doodleHeight));
        this.scrollContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        Drawable multiBackground = this.configManager.getMultiBackgroundScroll();
        this.scrollContainer.setBackground(multiBackground);
        LinearLayout topContainer = new LinearLayout(context);
        topContainer.setOrientation(LinearLayout.VERTICAL);
        topContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        topContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(LinearLayout.VERTICAL);
        bottomContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams bottomContainerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomContainer.setLayoutParams(bottomContainerLayout);
        topContainer.setPadding(0, this.configManager.getFitPxSize(15), 0, 0);
        // The cast relies on the RelativeLayout.LayoutParams set a few lines above. The -1 is
        // RelativeLayout.TRUE, which pins this group to the top of the panel.
        RelativeLayout.LayoutParams topContainerLayout = (RelativeLayout.LayoutParams)topContainer.getLayoutParams();
        topContainerLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

        bottomContainer.setPadding(0,  0,  0, this.configManager.getFitPxSize(15));
        // The same cast rule applies here; the rule pins the down group to the bottom of the
        // panel.
        bottomContainerLayout = (RelativeLayout.LayoutParams)bottomContainer.getLayoutParams();
        bottomContainerLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        // One params object is shared by both buttons and both labels, so changing it later
        // affects all four views.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageButton upButton = new ImageButton(context);
        ImageButton downButton = new ImageButton(context);
        TextView upText = new TextView(context);
        TextView downText = new TextView(context);

        upButton.setBackground(this.configManager.getScrollUp());
        downButton.setBackground(this.configManager.getScrollDown());
        upButton.setLayoutParams(params);
        downButton.setLayoutParams(params);
        upButton.setMinimumWidth(this.buttonSize);
        upButton.setMinimumHeight(this.buttonSize);
        downButton.setMinimumWidth(this.buttonSize);
        downButton.setMinimumHeight(this.buttonSize);
        upText.setPadding(0,  0,  0,  this.configManager.getFitPxSize(7));
        upText.setText("上一页");
        upText.setTextSize(this.configManager.getFitPxSize(textSize));
        upText.setTextColor(0xE9EAF1F9);
        upText.setLayoutParams(params);
        downText.setPadding(0,  this.configManager.getFitPxSize(7),  0, 0);
        downText.setText("下一页");
        downText.setTextSize(this.configManager.getFitPxSize(textSize));
        downText.setTextColor(0xE9EAF1F9);
        downText.setLayoutParams(params);
        // One listener serves both buttons and tells them apart by view identity.
        ScrollButtonTouchListener touchListener = new ScrollButtonTouchListener(this, upButton, downButton);
        upButton.setOnTouchListener(touchListener);
        downButton.setOnTouchListener(touchListener);
        // The label sits above the up button and below the down button, so both labels end up at
        // the outer ends of the panel.
        topContainer.addView(upText);
        topContainer.addView(upButton);
        bottomContainer.addView(downButton);
        bottomContainer.addView(downText);
        this.scrollContainer.addView(topContainer);
        this.scrollContainer.addView(bottomContainer);
        container.addView(this.scrollContainer);
        LinearLayout containerLayout = new LinearLayout(this.context);
        containerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.doodleHeight));
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Adding the canvas first and the panel second puts the panel on the right of the
        // horizontal row.
        containerLayout.addView((View)this.doodleView);
        containerLayout.addView(container);
        this.addView(containerLayout);
    }

    public static DoodleCanvas getDoodleView(SignPageView view) {
        return view.doodleView;
    }

    @Override
    public boolean hasDrawing()   {
        return this.doodleView.hasInk();
    }

    @Override
    public Bitmap getSignBitmap()   {
        // A whiteboard always yields a single page. The count is overwritten on pageInfo itself,
        // so it stays 1 for later calls.
        if (this.inputType == CommentInputType.WhiteBoard) {
            this.pageInfo.pageCount = 1;
        }
        // The dialog attribute's commitment is passed to the canvas together with the page size
        // and count.
        return this.doodleView.buildResultBitmap(this.pageInfo.width, this.pageInfo.height, this.pageInfo.pageCount, this.dialogAttribute.commitment);
    }

    @Override
    public void onReset()   {

    }

    @Override
    public void undo()  {
        this.doodleView.undoStroke();
    }

    @Override
    public void redo()    {
        this.doodleView.redoStroke();
    }

    /**
     * Always true, unlike isScrollable, which asks the grid canvas.
     */
    public boolean canScroll()   {
        return true;
    }

    public Bitmap getPreviewBitmap()   {
        return this.doodleView.getResultBitmap();
    }

    @Override
    public void adjustSizes()   {
        // Scales the stored sizes with getFitPxSize and caps them at the parent bounds when those
        // are given; for example, a fitted height of 900 under a 700-pixel parent becomes 700.
        // Each call scales the current values again, so a second call compounds the scaling.
        ViewGroup.LayoutParams parentParams = this.layoutParams;
        this.doodleHeight = this.configManager.getFitPxSize(this.doodleHeight);
        this.doodleWidth = this.configManager.getFitPxSize(this.doodleWidth);
        if (parentParams != null) {
            if (this.doodleHeight > parentParams.height) {
                this.doodleHeight = parentParams.height;
            }
            if (this.doodleWidth > parentParams.width) {
                this.doodleWidth = parentParams.width;
            }
        }

        this.sidePanelWidth = this.configManager.getFitPxSize(this.sidePanelWidth);
        this.margin = this.configManager.getFitPxSize(this.margin);
        // The width is finally set to the screen width minus the scaled panel, which replaces the
        // capped width computed above.
        this.doodleWidth = this.configManager.getScreenWidthPixals() - this.sidePanelWidth;
    }

    @Override
    public void release()    {
        // After release, configManager is null, so getConfig returns null and nothing that reads
        // the configuration, including the page buttons' touch handling, may run afterwards. The
        // canvas resources are freed last.
        this.configManager.clearBuffer();
        this.configManager = null;
        this.doodleView.releaseResources();
    }

    public void onPageChanged() {
    }

    @Override
    public boolean checkPressedHints() {
        return this.doodleView.checkPressedHints();
    }

    /**
     * False while a written word of the grid is still being recognised.
     */
    public boolean isRecognized() {
        // The cast holds because the Scrollable case in setupViews is the only one that builds a
        // GridScrollableDoodleView.
        return (this.inputType == CommentInputType.Scrollable)? ((GridScrollableDoodleView)this.doodleView).isAllFilled(): true;
    }

    /**
     * Builds the result image, so that getPreviewBitmap holds what was written.
     */
    public void commit() {
        getSignBitmap();
    }

    /**
     * False at start, so the first erase call switches to the eraser and the next one switches
     * back to the pen.
     */
    public boolean erasing;

    /**
     * Switches the canvas between the eraser and the pen.
     */
    public void erase() {
        erasing = !erasing;
        if (erasing) {
            this.doodleView.eraseMode();
        } else {
            this.doodleView.penMode();
        }
    }

    public boolean isScrollable()   {
        // Only the grid canvas can page, so a whiteboard always answers false; the cast follows
        // the same rule as in isRecognized.
        return (this.inputType == CommentInputType.Scrollable)? ((GridScrollableDoodleView)this.doodleView).canScrollPages(): false;
    }
}
