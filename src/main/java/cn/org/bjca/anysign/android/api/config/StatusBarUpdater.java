/*
 * Runnable posted to a window's content view; it takes the top of the window's visible frame as
 * the status bar height and stores it in the manager.
 */
package cn.org.bjca.anysign.android.api.config;

import android.graphics.Rect;
import android.view.Window;

public class StatusBarUpdater implements Runnable {
	public final ConfigManager manager;
	public final Window window;
	
	public StatusBarUpdater(ConfigManager manager, Window win){
		this.manager = manager;
		this.window = win;
	}
	
	@Override
	public void run() {
		Rect rect = new Rect();  
        window.getDecorView().getWindowVisibleDisplayFrame(rect);  
        ConfigManager.setStatusBarHeight(manager, rect.top);
	}
}
