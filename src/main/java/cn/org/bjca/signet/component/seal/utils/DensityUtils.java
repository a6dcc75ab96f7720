package cn.org.bjca.signet.component.seal.utils;

import android.content.Context;

/**
 * dp to pixels on this screen, rounded.
 */
public class DensityUtils {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
