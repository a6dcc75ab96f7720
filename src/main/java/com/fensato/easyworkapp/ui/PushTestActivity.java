/*
 * Displays the content of a tapped push notification in a single full-screen TextView. It looks
 * for a JSON payload first in the intent's data URI, then in the "JMessageExtra" extra, and reads
 * n_title, n_content and n_extras from it. Without a payload it falls back to the title and alert
 * extras that PushMessageService puts in. Parse errors are only printed and leave the fields null.
 */
package com.fensato.easyworkapp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 极光推送用户自定义打开 Activity
 */
public class PushTestActivity extends Activity {

    /**
     * These fields are filled from the intent in onCreate and stay null when nothing is found.
     */
    public String title = null;
    public String content = null;
    public String extras = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txtView = new TextView(this);
        txtView.setText("用户自定义打开的Activity");

        if (getIntent() != null) {
            Log.d("PushTestActivity","用户点击打开了通知");
            String uriStr = null;
            if(getIntent().getData() != null){
                uriStr = getIntent().getData().toString();
            }
            // The data URI takes priority, and the extra is read only when the URI is absent or
            // empty.
            if (TextUtils.isEmpty(uriStr) && getIntent().getExtras() != null){
                uriStr = getIntent().getExtras().getString("JMessageExtra");
            }
            Bundle bundle = getIntent().getExtras();
            Log.w("PushTestActivity","msg content is " + uriStr);

            try {
                JSONObject json = JSON.parseObject(uriStr);
                if (!TextUtils.isEmpty(uriStr)){
                    json = JSON.parseObject(uriStr);
                    title = json.getString("n_title");
                    content = json.getString("n_content");
                }else {
                    title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                    content = bundle.getString("cn.jpush.android.ALERT");
                }
                extras = json.getString("n_extras");
            }catch (Exception e){
                e.printStackTrace();
            }

            // Missing values appear as "null" in the text, because Java string concatenation
            // renders a null reference that way.
            txtView.setText("Title : " + title + "  Content : " + content + "  extras: " + extras);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(txtView, params);

    }

}
