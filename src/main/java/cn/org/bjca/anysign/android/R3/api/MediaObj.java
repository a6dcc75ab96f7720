package cn.org.bjca.anysign.android.R3.api;

import cn.org.bjca.anysign.android.api.plugin.AudioObj;

/**
 * A recording of the R3 API, taken by the plugin: its id, whether it must be taken before upload,
 * its kind ("audio") and file format ("3gp").
 */
public class MediaObj extends AudioObj {
    public int id;
    public boolean nessesary;
    public String mediaType = "audio";
    public String mediaFormat = "3gp";

    public MediaObj(int id, boolean nessesary) {
        this.id = id;
        this.nessesary = nessesary;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaFormat(String mediaFormat) {
        this.mediaFormat = mediaFormat;
    }
}
