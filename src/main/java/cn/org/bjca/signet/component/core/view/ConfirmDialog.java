/*
 * Builds a confirmation dialog entirely in code, with no layout resource. A null or empty title
 * leaves out the title row. Because back and outside taps are ignored, the dialog closes only
 * through its two buttons, each of which reaches its own listener.
 */
package cn.org.bjca.signet.component.core.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and two buttons (cancel, confirm); either button closes the dialog, then
 * runs its listener.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, String title, String message, String cancelText, String confirmText,
                         View.OnClickListener onCancel, View.OnClickListener onConfirm) {
        super(context);
        // The back key and outside taps do not close the dialog.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding values are raw pixels, not dp.
        root.setPadding(48, 48, 48, 24);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        // Width 0 with weight 1 on both buttons splits the row evenly, and -2 is WRAP_CONTENT for
        // the height.
        buttons.addView(button(context, cancelText, onCancel), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(button(context, confirmText, onConfirm), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            // Dismissing first means the dialog is already gone when the listener runs, so the
            // listener can open another window.
            dismiss();
            listener.onClick(v);
        });
        return button;
    }
}
