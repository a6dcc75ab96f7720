/*
 * Adapts View.OnClickListener so that subclasses implement onViewClick, which receives each click
 * with the clicked view.
 */
package app.download;

import android.view.View;

/**
 * 侧边栏条目的点击监听：点击交给 onViewClick
 */
public abstract class HeaderClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
