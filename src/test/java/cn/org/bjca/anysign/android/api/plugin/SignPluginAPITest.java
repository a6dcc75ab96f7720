/*
 * Drives the media plugin API end to end. Each test grants or withholds a runtime permission,
 * calls takePicture or startAudioRecording on a SignPluginAPI bound to a host activity, and then
 * either plays through the camera screen the host launched or moves the main looper clock forward.
 * The Listener keeps only what onDataSaved last received, so a null type or data means nothing was
 * saved. The camera tests build CameraActivity from the intent the host started for a result, then
 * pass a generated JPEG straight to the camera agent's picture callback.
 */
package cn.org.bjca.anysign.android.api.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignPluginAPITest {

    /**
     * Only onDataSaved stores anything, so the tests judge the outcome solely by whether type and
     * data stay null.
     */
    static class Listener implements OnRecordStatusListener {
        MediaType type;
        Object data;

        @Override
        public void onStartRecording() {
        }

        @Override
        public void onStopRecording() {
        }

        @Override
        public void onDataSaved(MediaType type, Object data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public void onPermissionDenied() {
        }
    }

    /**
     * Builds a 640x480 single-colour frame and compresses it to JPEG at quality 90. It is larger
     * than the 320x240 the tests request, so a decoded 320x240 result shows the plugin rescaled
     * it.
     */
    static byte[] cameraJpeg() {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(200, 120, 90));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void photoTakenByThePluginCameraReachesTheListener() {
        // The second test shows that without this grant takePicture returns
        // ERROR_PERMISSION_DENIED and starts nothing.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignPluginAPI api = new SignPluginAPI(host);
        Listener listener = new Listener();
        api.setOnRecordStatusListener(listener);
        PhotoObj photo = new PhotoObj();
        photo.widthPx = 320;
        photo.heightPx = 240;
        assertEquals(0, api.takePicture(photo));

        // takePicture opened the camera with startActivityForResult, so the intent that carries
        // the photo settings is read from the host's for-result record.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) camera.findViewById(android.R.id.content);
        // Finds the shutter by position: the first child of the content frame, then its third
        // child as the button bar, then the bar's second child. Any change to CameraActivity's
        // layout order breaks these indexes.
        ViewGroup bar = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(2);
        bar.getChildAt(1).performClick(); // shoot: the device answers with its JPEG
        // Calling the callback directly makes delivery synchronous, so the listener has been
        // filled before the asserts run.
        camera.agent.pictureCallback.onPictureTaken(cameraJpeg(), null);

        assertEquals(MediaType.MEDIA_TYPE_PHOTO, listener.type);
        // The payload is JPEG bytes. Decoding them shows the saved photo has the requested 320x240
        // size, not the 640x480 frame's size.
        Bitmap saved = BitmapFactory.decodeByteArray((byte[]) listener.data, 0, ((byte[]) listener.data).length);
        assertEquals(320, saved.getWidth());
        assertEquals(240, saved.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }

    @Test
    public void cameraIsRefusedWithoutPermissionAndPhotoWithoutFace() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignPluginAPI api = new SignPluginAPI(host);
        Listener listener = new Listener();
        api.setOnRecordStatusListener(listener);
        PhotoObj photo = new PhotoObj();
        // With both face options on, the single-colour frame contains no face, so the shot has to
        // be rejected.
        photo.openFaceDetection = true;
        photo.forceRejectWhenNoFaces = true;
        // Robolectric starts each test without this permission, so the first call fails before any
        // camera activity is launched.
        assertEquals(SignPluginAPI.ERROR_PERMISSION_DENIED, api.takePicture(photo));

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(0, api.takePicture(photo));
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        camera.shoot();
        camera.agent.pictureCallback.onPictureTaken(cameraJpeg(), null);

        // A rejected shot leaves the listener empty, and the camera stays open for another try
        // instead of finishing.
        assertNull(listener.data);
        assertTrue(!camera.isFinishing());
    }

    @Test
    public void aRecordingStartedAgainRunsItsWholeLength() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignPluginAPI api = new SignPluginAPI(host);
        Listener listener = new Listener();
        api.setOnRecordStatusListener(listener);
        AudioObj audio = new AudioObj();
        // With no audio UI the recording runs only through the API and main-looper timers. The
        // idle steps below show that maxDuration counts seconds.
        audio.showAudioUI = false;
        audio.maxDuration = 5;
        assertEquals(0, api.startAudioRecording(audio));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The clock is at 3 s, inside the 5 s limit. The recording is stopped and a new one is
        // started at once.
        api.stopAudioRecording(false);
        assertEquals(0, api.startAudioRecording(audio));

        // the first recording's limit passes: the second goes on for its own 5 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // At 6 s the first recording's 5 s deadline has passed, but the second one is only 3 s in,
        // so the recorder still exists and nothing has been saved.
        assertNotNull(api.recorder);
        assertNull(listener.type);
        // At 9 s the second recording's deadline (3 + 5 = 8 s) has passed, so the recorder is
        // cleared and the audio data reaches the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(api.recorder);
        assertEquals(MediaType.MEDIA_TYPE_AUDIO, listener.type);
    }
}
