/*
 * Handles a row click in the chooser dialog that CameraHelper builds. The row index picks an
 * operation type: 1 for taking a photo, 2 for picking from the album. That type is written into
 * the stored intent under BUNDLE_OPER_TYPE, and the stored activity then starts the intent for a
 * result with the stored request code, while the cancel row starts nothing.
 */
package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class CameraChooserListener implements DialogInterface.OnClickListener {

    /**
     * These indices follow the order of CameraHelper.menuItems, so reordering that array changes
     * which operation each row triggers.
     */
    public static final int ITEM_TAKE_PHOTO = 0;
    public static final int ITEM_PICK_ALBUM = 1;//相册
    public static final int ITEM_CANCEL = 2;

    public CameraHelper camera;
    public Intent intent;
    public Activity activity;
    public int requestCode;

    public CameraChooserListener(CameraHelper camera, Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case ITEM_TAKE_PHOTO: {
                intent.putExtra("BUNDLE_OPER_TYPE", 1);
                break;
            }
            case ITEM_PICK_ALBUM: {
                intent.putExtra("BUNDLE_OPER_TYPE", 2);
                break;
            }
            case ITEM_CANCEL: {
                return;
            }
        }
        // The photo and album items reach this launch. Item 2 returns before it, so nothing is
        // launched.
        activity.startActivityForResult(intent, requestCode);
    }

}
