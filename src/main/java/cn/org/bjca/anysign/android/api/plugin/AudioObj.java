package cn.org.bjca.anysign.android.api.plugin;

/**
 * Settings of an audio recording taken by the plugin: whether its screen shows, and the longest
 * recording in seconds.
 */
public class AudioObj {
    public boolean showAudioUI = true;
    public int maxDuration = 60;

    public void setShowAudioUI(boolean showAudioUI) {
        this.showAudioUI = showAudioUI;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
