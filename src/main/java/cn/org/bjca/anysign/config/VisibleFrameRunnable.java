/*
 * Runnable posted by the config manager's display setup; when the posted message runs, it asks the
 * decor view for the window's visible display frame.
 */
package cn.org.bjca.anysign.config;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

public final class VisibleFrameRunnable implements Runnable {
	public BJCAAnySignConfigManager manager;
	public Window window;

	public VisibleFrameRunnable(BJCAAnySignConfigManager manager, Window window) {
		this.manager = manager;
		this.window = window;
	}

	@Override
	public final void run() {
		Rect rect = new Rect();
		View decorView = this.window.getDecorView();
		decorView.getWindowVisibleDisplayFrame(rect);
	}
}
