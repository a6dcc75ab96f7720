package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * The track of a signature: its points (encoded), their count, the pen colour (RGB), the size of
 * the board it was written on and the device.
 */
public class Script {
    @Expose
    public String Color;
    @Expose
    public String Data;
    @Expose
    public String Count;
    @Expose
    public int RefWidth;
    @Expose
    public int RefHeight;
    @Expose
    public Device Device;
}
