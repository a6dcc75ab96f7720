package com.fensato.easyworkapp.ui.webview;

import android.content.Context;
import android.content.Intent;

/**
 * The web page screen for the account pages that the settings open (personal info, password, phone) and for the
 * notice links of the main screen: a title and a URL, shown as WebViewActivity shows them.
 */
public class WebViewAlterInfoActivity extends WebViewActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewAlterInfoActivity.class);
        intent.putExtra("webViewTitle", title);
        intent.putExtra("webViewUrl", url);
        context.startActivity(intent);
    }
}
