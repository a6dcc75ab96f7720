/*
 * Builds keyboard dialogs in code. Each entry point picks a key set, masking, shuffling, logging
 * and colours, then calls board, which returns an unshown Dialog. Most entry points show that
 * dialog directly, while showNormalBoardInFragment passes it to a DialogFragment through a field.
 * Inside board, one StringBuilder collects the typed characters and is shared by the key, delete
 * and confirm listeners; confirm and cancel both dismiss the dialog before calling the callback.
 */
package cn.org.bjca.signet.component.keyboard.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.org.bjca.signet.component.keyboard.bean.KeyResultBean;
import cn.org.bjca.signet.component.keyboard.callback.KeyBoardBaseCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The input keyboards: a board of keys over a display of what was typed, with delete, cancel and
 * confirm. keyType 0 gives digits, any other value digits and letters; a privacyType other than 0
 * shows dots instead of the text; whetherTransferFlag shuffles the keys; whetherLogFlag logs each
 * key press (never its value). Confirm hands the text to the callback, cancel "0x11000001".
 */
public class KeyBoardLauncher {

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";

    public static void showNormalBoard(Context context, int keyType, int privacyType, boolean whetherTransferFlag,
                                       boolean whetherLogFlag, KeyBoardBaseCallBack callBack) {
        // In the normal board, keyType 0 gives digits only and any other value adds lowercase
        // letters.
        board(context, keyType == 0 ? DIGITS : DIGITS + LETTERS, privacyType != 0, whetherTransferFlag, whetherLogFlag, false, callBack).show();
    }

    /** The normal board hosted by the activity's fragment manager, so it follows the activity's life cycle. */
    public static void showNormalBoardInFragment(Context context, int keyType, int privacyType, boolean whetherTransferFlag,
                                                 boolean whetherLogFlag, KeyBoardBaseCallBack callBack) {
        BoardFragment fragment = new BoardFragment();
        // The dialog is built before the fragment is shown and is handed over through the board
        // field.
        fragment.board = board(context, keyType == 0 ? DIGITS : DIGITS + LETTERS, privacyType != 0, whetherTransferFlag, whetherLogFlag, false, callBack);
        fragment.setCancelable(false);
        // The context must be a FragmentActivity or the cast throws;
        // ActivityUtils.supportsFragment tests exactly this.
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "signet_keyboard");
    }

    public static void showNumberBoard(Context context, KeyBoardBaseCallBack callBack) {
        // This board is always masked, unshuffled and without logging.
        board(context, DIGITS, true, false, false, false, callBack).show();
    }

    public static void showFullBoard(Context context, int keyType, int privacyType, KeyBoardBaseCallBack callBack) {
        // Here keyType 0 already includes lowercase letters, and any other value adds uppercase
        // letters as well.
        board(context, keyType == 0 ? DIGITS + LETTERS : DIGITS + LETTERS + LETTERS.toUpperCase(), privacyType != 0, false, false, false, callBack).show();
    }

    public static void showBlackBoard(Context context, KeyBoardBaseCallBack callBack) {
        // This is the number board with a black background and white text.
        board(context, DIGITS, true, false, false, true, callBack).show();
    }

    public static class BoardFragment extends DialogFragment {
        Dialog board;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A fragment recreated by the system, for example after a configuration change, has a
            // null board field because fields are not saved. It closes itself and returns a blank
            // dialog, since onCreateDialog may not return null.
            if (board == null) {
                dismissAllowingStateLoss();
                return new Dialog(requireContext());
            }
            return board;
        }
    }

    private static Dialog board(Context context, String keys, boolean masked, boolean shuffle, boolean log, boolean black,
                                KeyBoardBaseCallBack callBack) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // Typed characters exist only in this builder until confirm copies them out.
        final StringBuilder typed = new StringBuilder();
        int text = black ? Color.WHITE : Color.BLACK;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(black ? Color.BLACK : Color.rgb(0xEE, 0xEE, 0xEE));
        final TextView display = new TextView(context);
        display.setTextColor(text);
        display.setTextSize(22);
        display.setGravity(Gravity.CENTER);
        root.addView(display);
        // Each character of keys becomes one key.
        List<String> order = new ArrayList<>();
        for (char c : keys.toCharArray()) {
            order.add(String.valueOf(c));
        }
        if (shuffle) {
            Collections.shuffle(order);
        }
        GridLayout grid = new GridLayout(context);
        // Boards with more than 10 keys get 8 columns, so 36 keys fill 5 rows; the 10 digits get 5
        // columns in 2 rows.
        grid.setColumnCount(keys.length() > 10 ? 8 : 5);
        for (final String key : order) {
            // A column weight of 1 for every cell, combined with zero width, makes all columns
            // equally wide.
            GridLayout.LayoutParams cell = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            cell.width = 0; // the keys share the board's width
            grid.addView(key(context, key, text, v -> {
                typed.append(key);
                if (log) {
                    // Only the current length is logged, never the character.
                    Log.d("SignetKeyBoard", "key pressed, length " + typed.length());
                }
                // When masked, one dot is shown per typed character, so 4 characters display as
                // "••••".
                display.setText(masked ? TextUtils.join("", Collections.nCopies(typed.length(), "•")) : typed);
            }), cell);
        }
        root.addView(grid);
        LinearLayout actions = new LinearLayout(context);
        actions.addView(key(context, "删除", text, v -> {
            // Delete on an empty entry leaves the text unchanged.
            if (typed.length() > 0) {
                typed.setLength(typed.length() - 1);
            }
            display.setText(masked ? TextUtils.join("", Collections.nCopies(typed.length(), "•")) : typed);
        }));
        actions.addView(key(context, "取消", text, v -> {
            dialog.dismiss();
            // A cancelled board always hands back an empty value.
            callBack.onKeyResult(new KeyResultBean("0x11000001", "用户取消操作", ""));
        }));
        actions.addView(key(context, "确定", text, v -> {
            dialog.dismiss();
            // Confirming with nothing typed still reports success, with an empty string.
            callBack.onKeyResult(new KeyResultBean("0x00000000", "成功", typed.toString()));
        }));
        root.addView(actions);
        dialog.setContentView(root);
        return dialog;
    }

    private static Button key(Context context, String label, int color, android.view.View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(label);
        button.setTextColor(color);
        button.setOnClickListener(listener);
        return button;
    }
}
