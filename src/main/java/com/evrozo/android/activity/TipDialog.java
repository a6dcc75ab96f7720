/*
 * An AlertDialog with the tip style and the tip_dialog layout, whose text is set through
 * setMessage. The text view is only found in onCreate, so a message set before the dialog is first
 * created is dropped.
 */
package com.evrozo.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.org.bjca.signet.component.ocr.activity.R;

/**
 * 提示框
 *
 */
public class TipDialog extends AlertDialog {

    public TextView messageView;

    public TipDialog(Context context) {
        super(context, R.style.dialog_tip);
    }

    /**
     * Does nothing until onCreate has assigned messageView.
     */
    public void setMessage(String message) {
        if (null != messageView) {
            messageView.setText(message);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_dialog);
        messageView = (TextView) findViewById(R.id.tv_text);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }
}
