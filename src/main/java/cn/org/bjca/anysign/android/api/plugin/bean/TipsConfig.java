package cn.org.bjca.anysign.android.api.plugin.bean;

import android.graphics.Color;

/**
 * A hint shown over the camera preview: its text, size, colour and margins.
 */
public class TipsConfig {
    public String msg = "";
    public int msgSize = 16;
    public int top;
    public int left;
    public int right;
    public int color = Color.WHITE;
}
