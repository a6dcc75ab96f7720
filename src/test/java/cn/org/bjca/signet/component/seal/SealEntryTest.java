/*
 * Checks the SetSealCallBack round trip. jump() on a host queues an intent for
 * SignetSealApiActivity carrying the caller's Base64 image. The test builds that activity, idles
 * the main looper so its views are ready, and clicks the view labelled 确认. The callback must then
 * receive a success code and the same image string, and the screen must be finishing.
 */
package cn.org.bjca.signet.component.seal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.org.bjca.signet.component.seal.activity.SignetSealApiActivity;
import cn.org.bjca.signet.component.seal.bean.SealResult;
import cn.org.bjca.signet.component.seal.callback.SetSealCallBack;

import cn.org.bjca.anysign.core.BJCAAnySignSignatureAPITest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The seal entry point: jump() opens the signature screen with the caller's image, confirm hands it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SealEntryTest {

    @Test
    public void callersImageIsShownAndConfirmedBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String image = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";
        SealResult[] got = new SealResult[1];
        new SetSealCallBack(host, image) {
            @Override
            public void onSetSignImageResult(SealResult result) {
                got[0] = result;
            }
        }.jump();
        // Consumes the intent jump() queued. It is null if no screen was requested.
        Intent intent = shadowOf(host).getNextStartedActivity();
        SignetSealApiActivity seal = Robolectric.buildActivity(SignetSealApiActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button is located by its text through a helper from the signature API's test
        // class.
        BJCAAnySignSignatureAPITest.find(seal.getWindow().getDecorView(), "确认").performClick();
        assertEquals("0x00000000", got[0].getErrCode());
        assertEquals(image, got[0].getSignImageSrc());
        assertTrue(seal.isFinishing());
    }
}
