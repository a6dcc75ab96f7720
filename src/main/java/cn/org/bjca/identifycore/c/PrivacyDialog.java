package cn.org.bjca.identifycore.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import cn.org.bjca.identifycore.b.ModelGroups;
import cn.org.bjca.identifycore.enums.CtidModelEnum;
import cn.org.bjca.identifycore.enums.CtidPrivacyType;

/**
 * The privacy notice shown over an activity: a title naming the policies that the model's data
 * falls under, the notice text and one button. The button runs the caller's listener, which
 * closes the dialog through dismiss; back closes it without consent.
 */
public class PrivacyDialog {
    private static AlertDialog dialog;
    private static Activity owner;

    public static void show(Activity activity, String tips, CtidModelEnum model, String buttonText,
                            View.OnClickListener listener, CtidPrivacyType type) {
        dismiss(owner);
        String title = ModelGroups.FACE_MODELS.contains(model)
                ? "\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u4e0e\u4e2a\u4eba\u751f\u7269\u8bc6\u522b\u4fe1\u606f\u4fdd\u62a4\u58f0\u660e"
                : "\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56";
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(tips)
                .setPositiveButton(buttonText, null).create();
        owner = activity;
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(listener);
    }

    public static void dismiss(Activity activity) {
        if (dialog != null && owner == activity) {
            dialog.dismiss();
            dialog = null;
            owner = null;
        }
    }
}
