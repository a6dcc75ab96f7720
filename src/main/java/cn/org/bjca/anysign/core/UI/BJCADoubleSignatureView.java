/*
 * Builds the double-board input screen in code and collects its words. This view listens to both
 * boards' touches. A pen-down on one board cuts the other board's strokes into a word image, with
 * points shifted onto that image, and adds it to words and to a preview thumbnail. It then clears
 * that board. Confirm first takes whatever is left on both boards, and delete keeps words and
 * preview children in step. The image type chosen decides how each word is cut.
 */
package cn.org.bjca.anysign.core.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.component.signatureview.consts.AnySignImgType;
import cn.org.bjca.anysign.config.BJCAAnySignConfigManager;
import cn.org.bjca.anysign.core.UI.Interface.BJCAAnySignDoubleViewListener;
import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;

import java.util.ArrayList;

/**
 * The double view: two square boards side by side, written in turn one word each. A word is taken
 * when the pen goes down on the other board, or on confirm; the words taken show in a row above
 * the boards. Confirm hands them to the listener, delete drops the last one, cancel gives up.
 */
public class BJCADoubleSignatureView extends LinearLayout implements View.OnTouchListener {
    public Activity activity;
    public BJCAAnySignDoubleViewListener doubleListener;
    public AnySignImgType anySignImgType = AnySignImgType.SIGN_IMG;
    public final BJCAAnySignCmd526TouchViewForApi[] boards = new BJCAAnySignCmd526TouchViewForApi[2];
    public final ArrayList<ScaleBitmapAndPoints> words = new ArrayList<>();
    public final LinearLayout preview;
    public final Button confirmButton, deleteButton, cancelButton;

    public BJCADoubleSignatureView(Context context, double scale, String title) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        BJCAAnySignConfigManager configManager = BJCAAnySignConfigManager.getInstance(context);
        // Each board is a square that fits two across the screen and also fits the height, times
        // scale: on 1080 x 1920 with scale 0.9, min(540, 1920) * 0.9 gives 486 pixels.
        int side = (int) (Math.min(configManager.getScreenWidthPixals() / 2, configManager.getScreenHeightPixals()) * scale);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        preview = new LinearLayout(context);
        // -1 is MATCH_PARENT, so the preview row spans the full width at a fitted height of 60.
        addView(preview, new LayoutParams(-1, configManager.getFitPxSize(60)));
        LinearLayout boardRow = new LinearLayout(context);
        for (int i = 0; i < boards.length; i++) {
            // The timer is off because words here are taken by touches and buttons, not by the pen
            // resting.
            boards[i] = new BJCAAnySignCmd526TouchViewForApi(context, side, side, false, false);
            boards[i].setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
            boards[i].setOnTouchListener(this);
            LayoutParams params = new LayoutParams(side, side);
            params.setMargins(4, 4, 4, 4);
            boardRow.addView(boards[i], params);
        }
        addView(boardRow);
        LinearLayout bar = new LinearLayout(context);
        cancelButton = button(bar, "取消");
        deleteButton = button(bar, "删除");
        confirmButton = button(bar, "确定");
        addView(bar);
    }

    private Button button(LinearLayout bar, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(v);
            }
        });
        bar.addView(button);
        return button;
    }

    public void onButton(View v) {
        if (v == confirmButton) {
            takeWords();
            // takeWords runs before this check, so strokes still on the boards count; the listener
            // gets a copy of the list, so later deletes do not change it.
            if (words.isEmpty()) {
                Toast.makeText(getContext(), "请输入签名信息", Toast.LENGTH_SHORT).show();
            } else if (doubleListener != null) {
                doubleListener.onConfirm(new ArrayList<>(words));
            }
        } else if (v == deleteButton) {
            if (!words.isEmpty()) {
                words.remove(words.size() - 1);
                // Each word has exactly one preview image, added in the same order, so removing
                // the last child drops that word's image.
                preview.removeViewAt(preview.getChildCount() - 1);
            }
            if (doubleListener != null) {
                doubleListener.onDelete();
            }
        } else if (v == cancelButton && doubleListener != null) {
            doubleListener.onCancel();
        }
    }

    /**
     * The pen going down on one board takes the word on the other.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            takeWord(boards[v == boards[0] ? 1 : 0]);
        }
        // Returning false lets the board's own onTouchEvent still draw the stroke.
        return false;
    }

    private void takeWords() {
        for (BJCAAnySignCmd526TouchViewForApi board : boards) {
            takeWord(board);
        }
    }

    private void takeWord(BJCAAnySignCmd526TouchViewForApi board) {
        // A board emptied by the clearDrawing below is not taken twice.
        if (!board.isDrawn) {
            return;
        }
        Bitmap bitmap;
        if (anySignImgType == AnySignImgType.SIGN_LR_CUTOUT_IMG) {
            bitmap = board.getInterceptBitmapForLr();
        } else if (anySignImgType == AnySignImgType.SIGN_ALL_CUTOUT_IMG) {
            bitmap = board.getFixedBitmap();
        } else {
            // For any other type the bounding box is dropped, so getFixedBitmap returns the whole
            // board and the points keep their board positions.
            board.resetCorners();
            bitmap = board.getFixedBitmap();
        }
        // getFixedPoints must come after the cut, since it shifts points by the left and top edge
        // that the cut stored.
        words.add(new ScaleBitmapAndPoints(bitmap, board.getFixedPoints()));
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(bitmap);
        image.setAdjustViewBounds(true);
        preview.addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Clearing also resets the corners and the track, so the next word on this board starts
        // empty.
        board.clearDrawing();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAnySignImgType(AnySignImgType anySignImgType) {
        this.anySignImgType = anySignImgType;
    }

    public void setPenColor(int penColor) {
        for (BJCAAnySignCmd526TouchViewForApi board : boards) {
            board.setPenColor(penColor);
        }
    }

    public void setPenSize(int penSize) {
        for (BJCAAnySignCmd526TouchViewForApi board : boards) {
            board.setPenSize(penSize);
        }
    }

    public LinearLayout getDoubleSignLinearLayout() {
        return this;
    }

    public void setDoubleListener(BJCAAnySignDoubleViewListener doubleListener) {
        this.doubleListener = doubleListener;
    }
}
