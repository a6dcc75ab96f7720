/*
 * Builds a privacy consent dialog entirely in code, with no layout file. The message has two
 * clickable titles that call the user-agreement and privacy-statement listeners, and there are
 * refuse and agree buttons. The dialog cannot be cancelled, so it closes only through a button.
 * Each button dismisses the dialog before calling its listener. The listeners are called without
 * null checks, so the caller must supply every listener whose link or button can be pressed.
 * appendLink can be reused to add more linked labels to a SpannableStringBuilder.
 */
package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * 隐私政策弹窗：正文中的《用户协议》《隐私声明》可点开，用户选择同意或不同意
 */
public class PrivacyDialog extends Dialog {
    public final AgreeListener agreeListener;
    public final RefuseListener refuseListener;
    public final UserAgreementListener userAgreementListener;
    public final PrivacyStatementListener privacyStatementListener;

    public PrivacyDialog(Context context, AgreeListener agreeListener, RefuseListener refuseListener,
                         UserAgreementListener userAgreementListener,
                         PrivacyStatementListener privacyStatementListener) {
        super(context);
        this.agreeListener = agreeListener;
        this.refuseListener = refuseListener;
        this.userAgreementListener = userAgreementListener;
        this.privacyStatementListener = privacyStatementListener;
        // Back and outside touches are both blocked, so the user must choose agree or refuse.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setTitle("用户协议和隐私声明");

        // 16 dp of padding is turned into pixels by the display density, cast without rounding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        SpannableStringBuilder text = new SpannableStringBuilder("请您在使用前仔细阅读");
        appendLink(text, "《用户协议》", () -> userAgreementListener.onUserAgreement());
        text.append("和");
        appendLink(text, "《隐私声明》", () -> privacyStatementListener.onPrivacyStatement());
        text.append("，点击“同意”即表示您已阅读并同意上述条款。");
        TextView message = new TextView(context);
        message.setText(text);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button refuse = new Button(context);
        refuse.setText("不同意");
        refuse.setOnClickListener(v -> {
            // The dialog is closed before the listener runs, so the listener can open a new screen
            // or dialog.
            dismiss();
            refuseListener.onRefuse();
        });
        Button agree = new Button(context);
        agree.setText("同意");
        agree.setOnClickListener(v -> {
            dismiss();
            agreeListener.onAgree();
        });
        buttons.addView(refuse);
        buttons.addView(agree);
        root.addView(buttons);
        setContentView(root);
    }

    public static void appendLink(SpannableStringBuilder text, String label, Runnable action) {
        // The start is taken before appending, so both spans cover exactly the label.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after it, such as "和", outside the
        // link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link color is a separate span over the same range as the click span.
        text.setSpan(new android.text.style.ForegroundColorSpan(Color.parseColor("#3f8cf3")), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface AgreeListener {
        void onAgree();
    }

    public interface RefuseListener {
        void onRefuse();
    }

    public interface UserAgreementListener {
        void onUserAgreement();
    }

    public interface PrivacyStatementListener {
        void onPrivacyStatement();
    }
}
