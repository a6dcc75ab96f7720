/*
 * Checks that the camera activity returns its result through the standard activity-result path. A
 * CameraController for the portrait side of the ID card is put into the intent, and a visible
 * TipDialog is attached. A SCAN event must leave the activity running. finishWithResult with TAKE
 * must close the dialog, finish the activity, and set RESULT_OK with a CameraResult under "info".
 */
package com.evrozo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.idcard.TRECAPIImpl;
import com.idcard.TengineID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ocr.camera.core.CameraController;
import ocr.camera.core.CameraResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WCameraActivityTest {
    @Test
    public void cameraScreenHandsBackItsResult() {
        CameraController controller = new CameraController(new TRECAPIImpl(), TengineID.TIDCARD2);
        controller.setCardSideType(CameraController.CardSideType.IDCARD_PORTRAIT);
        // The controller travels as an extra keyed by its simple class name, which is the key the
        // activity reads back at setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WCameraActivity.class)
                .putExtra(CameraController.class.getSimpleName(), controller);
        WCameraActivity a = Robolectric.buildActivity(WCameraActivity.class, intent).setup().get();

        TipDialog tip = new TipDialog(a);
        tip.show();
        // The dialog is stored in the activity's field so that finishing can dismiss it, which the
        // isShowing check below relies on.
        a.dialog = tip;

        // The false result together with isFinishing staying false shows that a SCAN event neither
        // handles a result nor ends the screen.
        assertFalse(a.handleCameraEvent(CameraController.CameraEvent.SCAN));
        assertFalse(a.isFinishing());
        assertTrue(a.finishWithResult(CameraController.CameraEvent.TAKE, new CameraResult()));
        assertTrue(a.isFinishing());
        assertFalse(tip.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getSerializableExtra("info") instanceof CameraResult);
    }
}
