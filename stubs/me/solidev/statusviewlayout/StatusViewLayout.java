// Stand-in for StatusViewLayout (me.solidev.statusviewlayout): a frame around the content views that shows either
// the content, a loading view, or an empty / error message that calls the retry listener when tapped.
package me.solidev.statusviewlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatusViewLayout extends FrameLayout {
    private LinearLayout loadingView;
    private TextView messageView;
    private OnClickListener retryListener;

    public StatusViewLayout(Context context) {
        super(context);
    }

    public StatusViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showContent() {
        show(null, null);
    }

    public void showLoading() {
        show(statusViews(), null);
    }

    public void showEmpty(String message) {
        show(messageView(), message);
    }

    public void showError(String message) {
        show(messageView(), message);
    }

    private View statusViews() {
        if (loadingView == null) {
            loadingView = new LinearLayout(getContext());
            loadingView.setOrientation(LinearLayout.VERTICAL);
            loadingView.setGravity(Gravity.CENTER);
            loadingView.addView(new ProgressBar(getContext()));
            TextView text = new TextView(getContext());
            text.setText("加载中...");
            text.setTextColor(Color.GRAY);
            loadingView.addView(text);
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return loadingView;
    }

    private View messageView() {
        statusViews();
        if (messageView == null) {
            messageView = new TextView(getContext());
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextColor(Color.GRAY);
            messageView.setOnClickListener(v -> {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            });
            addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return messageView;
    }

    /** Shows only the given status view (null: the content views) with its message. */
    private void show(View status, String message) {
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loadingView || child == messageView;
            boolean visible = status == null ? !isStatus : child == status;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
