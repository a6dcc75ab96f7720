/*
 * Builds in code a non-cancellable identity-check dialog for the signer that IdentitySignLauncher
 * carries. It shows a title, the name and ID number, a line with three agreement titles made
 * clickable through ClickableSpan subclasses, and decline and agree buttons. Agree hands the page
 * to launcher.check. Decline dismisses the page and opens a ConfirmDialog whose callbacks,
 * SignCancelCallback and SignConfirmCallback, each receive this page and the dialog. openProtocol
 * shows an agreement text chosen by ProtocolType ordinal, and the static getters expose the
 * launcher's data.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.core.domain.ProtocolType;
import cn.org.bjca.anysign.android.api.core.utils.identity.IdentitySignLauncher;

/**
 * The identity check page of a signature, opened by IdentitySignLauncher: the signer's name and ID
 * number, the three agreements (each opens its text) and two buttons. Agreeing asks the identity
 * service; declining asks in a ConfirmDialog whether to give the signing up or go back.
 */
public class SignPage extends Dialog {
    /**
     * Titles and texts share indexes, and openProtocol looks both up by ProtocolType ordinal, so
     * the enum's order must match this order.
     */
    public static final String[] PROTOCOL_TITLES = {"《电子签名服务协议》", "《隐私政策》", "《生物识别信息处理规则》"};
    public static final String[] PROTOCOL_TEXTS = {
            "您同意以电子签名的方式签署当前文件，并由电子认证服务机构为您的签名提供认证服务。",
            "您的姓名和身份证号仅用于本次签名的身份核验，核验结果随签名数据一同保存。",
            "签名时采集的笔迹、照片、录像和录音仅作为本次签名的证据保存。"};
    public final IdentitySignLauncher launcher;
    /**
     * Always true; read through getUseIdentity.
     */
    public final boolean useIdentity = true;
    public final Button agreeButton;
    public final Button disagreeButton;

    public SignPage(IdentitySignLauncher launcher) {
        super(launcher.context);
        this.launcher = launcher;
        Context context = launcher.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the page, so its buttons are the only way
        // out.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(48, 48, 48, 24);
        TextView title = new TextView(context);
        title.setText("身份核验");
        title.setTextSize(16);
        TextView signer = new TextView(context);
        signer.setText("姓名：" + launcher.userName + "\n证件号码：" + launcher.serialNumber);
        SpannableString text = new SpannableString("我已阅读并同意" + PROTOCOL_TITLES[0] + PROTOCOL_TITLES[1] + PROTOCOL_TITLES[2]);
        ClickableSpan[] spans = {new ProtocolLinkSpan(this, context), new PrivacyLinkSpan(this, context), new BiometricLinkSpan(this, context)};
        // Spans are paired with titles by index; each title occurs once in the sentence, so
        // indexOf finds its range.
        for (int i = 0; i < spans.length; i++) {
            int start = text.toString().indexOf(PROTOCOL_TITLES[i]);
            text.setSpan(spans[i], start, start + PROTOCOL_TITLES[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView agreements = new TextView(context);
        agreements.setText(text);
        // The clickable spans receive taps only with LinkMovementMethod set.
        agreements.setMovementMethod(LinkMovementMethod.getInstance());
        disagreeButton = new Button(context);
        disagreeButton.setText("不同意");
        disagreeButton.setOnClickListener(v -> decline());
        agreeButton = new Button(context);
        agreeButton.setText("同意并核验");
        agreeButton.setOnClickListener(v -> launcher.check(this));
        LinearLayout buttons = new LinearLayout(context);
        // Width 0 with weight 1 splits the row equally between the two buttons; -2 is WRAP_CONTENT
        // height.
        buttons.addView(disagreeButton, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(agreeButton, new LinearLayout.LayoutParams(0, -2, 1));
        layout.addView(title);
        layout.addView(signer);
        layout.addView(agreements);
        layout.addView(buttons);
        setContentView(layout);
    }

    private void decline() {
        // The page closes before the confirm dialog opens; both callbacks get this page together
        // with the dialog.
        dismiss();
        ConfirmDialog dialog = new ConfirmDialog(getContext(), "不同意以上协议将无法签名，是否放弃本次签名？");
        dialog.cancelListener = new SignCancelCallback(this, dialog);
        dialog.confirmListener = new SignConfirmCallback(this, dialog);
        dialog.show();
    }

    /**
     * Shows the text of one of the agreements.
     */
    public static void openProtocol(Context context, ProtocolType type) {
        // The ordinal indexes both three-entry arrays, so it must be 0 to 2.
        new AlertDialog.Builder(context).setTitle(PROTOCOL_TITLES[type.ordinal()])
                .setMessage(PROTOCOL_TEXTS[type.ordinal()]).setPositiveButton("知道了", null).show();
    }

    public static boolean getUseIdentity(SignPage signPage) {
        return signPage.useIdentity;
    }

    public static Context getSignContext(SignPage signPage) {
        return signPage.launcher.context;
    }

    public static String getUserName(SignPage signPage) {
        return signPage.launcher.userName;
    }

    public static String getSerialNumber(SignPage signPage) {
        return signPage.launcher.serialNumber;
    }

    public static int getSignIndex(SignPage signPage) {
        return signPage.launcher.signIndex;
    }

    public static String getSignId(SignPage signPage) {
        return signPage.launcher.signId;
    }
}
