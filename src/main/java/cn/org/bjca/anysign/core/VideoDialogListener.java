/*
 * Video dialog callbacks: saving hides the layout passed to the constructor, and re-recording
 * takes no action.
 */
package cn.org.bjca.anysign.core;

import android.view.View;
import android.widget.RelativeLayout;

import cn.org.bjca.anysign.android.api.plugin.video.BJCAVideoDialogLinstener;

public final class VideoDialogListener implements BJCAVideoDialogLinstener {

    public RelativeLayout layout;
    public BJCAAnySignAbsSingleInputApi api;

    public VideoDialogListener(BJCAAnySignAbsSingleInputApi api,
                                  RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onSave() {
        // Uses GONE, so the layout also stops taking up space in its parent.
        layout.setVisibility(View.GONE);
    }

    @Override
    public final void onRerecording() {
    }

}
