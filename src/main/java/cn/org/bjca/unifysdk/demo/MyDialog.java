/*
 * Shows a confirmation dialog with a title, scrollable content, and button texts and click
 * listeners supplied by the caller. The constructor only stores these values, and onCreate
 * inflates the layout and applies them. Changing the fields after the dialog is created therefore
 * has no effect on what it shows. Both buttons route through onClick, which closes the dialog
 * before calling the matching listener.
 */
package cn.org.bjca.unifysdk.demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * @ClassName MyDialog.java
 */

public class MyDialog extends Dialog implements View.OnClickListener {
    public String title;
    public String content;
    public String leftText;
    public String rightText;
    public Button btnCancel;
    public Button btnOk;
    public TextView tvTitle;
    public TextView tvContent;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;

    public MyDialog(@NonNull Context context,
                    String title,
                    String content,
                    String leftText,
                    String rightText,
                    View.OnClickListener onClickListenerLeft,
                    View.OnClickListener onClickListenerRight
                        ) {
        super(context, R.style.DialogTheme);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftClickListener = onClickListenerLeft;
        this.rightClickListener = onClickListenerRight;
    }

    /**
     * Dismissal happens before the listener runs, and a null listener makes the click a plain
     * close; the OK button maps to the right listener and Cancel to the left one.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnOk) {
            dismiss();
            if (this.rightClickListener!=null) {
                rightClickListener.onClick(view);
            }
        } else if (id == R.id.btnCancel) {
            dismiss();
            if (this.leftClickListener!=null) {
                leftClickListener.onClick(view);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        btnCancel = findViewById(R.id.btnCancel);
        btnOk = findViewById(R.id.btnOk);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        View view = findViewById(R.id.line);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // An empty title or content keeps whatever text the layout defines instead of overwriting
        // it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        btnOk.setText(rightText);
        // An empty left text hides both the Cancel button and the divider view, leaving OK as the
        // only button.
        if (TextUtils.isEmpty(leftText)) {
            btnCancel.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            btnCancel.setText(leftText);
        }
        // Back presses and outside touches cannot close the dialog, so only the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
