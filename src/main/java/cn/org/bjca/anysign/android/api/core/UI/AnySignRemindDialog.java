/*
 * Shows a consent dialog that the user cannot cancel, with a title, the agreement text and two
 * buttons, all built in code and sized from the screen dimensions in ConfigManager. The
 * constructor stores the signing parameters and builds the views through initViews. In landscape
 * it also narrows the window to two thirds of the screen width. The agree button's
 * DialogAgreeListener reads the stored parameters back through the static getters and starts
 * either identity signing or the plain signature activity. The disagree button's
 * DialogDisagreeListener only closes the dialog.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

public class AnySignRemindDialog extends Dialog
{
    public LinearLayout contentLayout;
    public int signIndex;
    public String signId;
    /**
     * These two texts are assigned by field initialisers, which run before the constructor body,
     * so initViews always shows these defaults. Assigning a new value after construction does not
     * change the views that are already built.
     */
    public String titleText = "请认真阅读电子签名服务告知";
    public String protocolText = "您同意采用电子签名的方式签订当前协议" + " ，并同意由您亲自或授权他人向示例电子服务机构申请电子签名认证证书，自愿遵守其电子认证业务规则。您保证提交的申请资料真实、准确、完整，愿意承担由于资料虚假失实而导致的一切后果。";
    /**
     * Set by initViews from the screen width and orientation before any button is laid out, so the
     * initial zero is not used for layout.
     */
    public int buttonWidth = 0;
    public int reservedValue = 0;
    public String userName = "";
    public String serialNumber = "";
    /**
     * Chooses, in DialogAgreeListener, between the identity launcher and the plain signature
     * activity.
     */
    public boolean useIdentity = false;

    public AnySignRemindDialog(Context context, int signIndex, String signId, boolean userIdentify, String userName, String serialNumber)
    {
        super(context);
        this.signIndex = signIndex;
        this.signId = signId;
        this.userName = userName;
        this.serialNumber = serialNumber;
        this.useIdentity = userIdentify;
        // Must be requested before setContentView, because the framework rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(context);
        setContentView(this.contentLayout);
        // Orientation is read once here, so rotating later does not resize the window. For
        // example, a 1920-pixel-wide landscape screen gives a 1280-pixel window. In portrait the
        // window keeps the dialog theme's width and background.
        if (this.isLandscape(context)) {
            WindowManager.LayoutParams windowParams = this.getWindow().getAttributes();
            windowParams.width = ConfigManager.getInstance(context).getScreenWidthPixals() * 2 / 3;
            this.getWindow().setAttributes(windowParams);
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The back key and outside touches cannot close the dialog, so the user leaves it only
        // through one of the two buttons.
        this.setCancelable(false);
    }

    /**
     * Builds a vertical white column holding the title, the agreement text and a horizontal row of
     * two buttons, then wires both buttons to listeners that hold this dialog.
     */
    private void initViews(Context context) {
        this.contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentLayout.setLayoutParams(contentLayoutParams);
        this.contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setBackgroundColor(Color.WHITE);
        // Side padding is a fifteenth of the screen width and bottom padding a twentieth of the
        // height. On a 1080 by 1920 screen that gives 72 pixels on each side and 96 at the bottom.
        this.contentLayout.setPadding(ConfigManager.getInstance(context).getScreenWidthPixals() / 15, 0, ConfigManager.getInstance(context).getScreenWidthPixals() / 15, ConfigManager.getInstance(context).getScreenHeightPixals() / 20);
        TextView titleTextView = new TextView(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = ConfigManager.getInstance(context).dipToPixel(20);
        titleTextView.setLayoutParams(titleLayoutParams);
        titleTextView.setText(this.titleText);
        titleTextView.setTextSize(16);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        titleTextView.getPaint().setFakeBoldText(true);
        TextView protocolTextView = new TextView(context);
        LinearLayout.LayoutParams protocolLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Vertical margins of a twentieth of the screen height separate the agreement text from
        // the title above and the buttons below.
        protocolLayoutParams.setMargins(0, ConfigManager.getInstance(context).getScreenHeightPixals() / 20, 0, ConfigManager.getInstance(context).getScreenHeightPixals() / 20);
        protocolTextView.setLayoutParams(protocolLayoutParams);
        protocolTextView.setBackgroundColor(Color.rgb(245, 245, 245));
        protocolTextView.setPadding(20, 20, 20, 20);
        protocolTextView.setText(this.protocolText);
        protocolTextView.setTextColor(Color.rgb(149, 149, 149));
        protocolTextView.setTextSize(13);
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Landscape buttons get a fifth of the screen width and portrait buttons a third, so a
        // 1080-pixel portrait width gives 360-pixel buttons.
        if (isLandscape(context)){
            buttonWidth = ConfigManager.getInstance(context).getScreenWidthPixals() / 5;
        } else {
            buttonWidth = ConfigManager.getInstance(context).getScreenWidthPixals() / 3;
        }
        Button cancelButton = new Button(context);
        LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each button takes a fortieth of the screen width on the side facing the other button, so
        // a 1080-pixel screen leaves a 54-pixel gap between them.
        cancelLayoutParams.setMargins(0, 0, ConfigManager.getInstance(context).getScreenWidthPixals()/40, 0);
        cancelButton.setLayoutParams(cancelLayoutParams);
        cancelButton.setBackgroundColor(Color.parseColor(("#FF1744")));
        cancelButton.setText("不同意");
        cancelButton.setTextColor(Color.rgb(255,255,255));
        cancelButton.setTextSize(13);

        Button okButton = new Button(context);
        LinearLayout.LayoutParams okLayoutParams = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        okLayoutParams.setMargins(ConfigManager.getInstance(context).getScreenWidthPixals()/40, 0, 0, 0);
        okButton.setLayoutParams(okLayoutParams);
        okButton.setBackgroundColor(Color.parseColor(("#2962FF")));
        okButton.setText("同意并继续");
        okButton.setTextColor(Color.rgb(255,255,255));
        okButton.setTextSize(13);

        buttonLayout.addView(cancelButton);
        buttonLayout.addView(okButton);

        this.contentLayout.addView(titleTextView);
        this.contentLayout.addView(protocolTextView);
        this.contentLayout.addView(buttonLayout);

        // The agree listener also receives the context, which it needs to start the next screen;
        // the disagree listener needs only the dialog.
        okButton.setOnClickListener(new DialogAgreeListener(this,context));
        cancelButton.setOnClickListener(new DialogDisagreeListener(this));
    }

    /**
     * These static accessors let the listeners read the parameters stored by the constructor.
     */
    public static boolean getUseIdentity(AnySignRemindDialog anySignRemindDialog) {
        return anySignRemindDialog.useIdentity;
    }

    public static String getUserName(AnySignRemindDialog anySignRemindDialog) {
        return anySignRemindDialog.userName;
    }

    private boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getSerialNumber(AnySignRemindDialog anySignRemindDialog) {
        return anySignRemindDialog.serialNumber;
    }

    public static int getSignIndex(AnySignRemindDialog anySignRemindDialog) { return anySignRemindDialog.signIndex; }

    public static String getSignId(AnySignRemindDialog anySignRemindDialog) { return anySignRemindDialog.signId; }
}
