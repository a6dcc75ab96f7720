/*
 * Exercises the scanning screens in native graphics mode, so generated QR bitmaps hold real pixels
 * that can be decoded again. generate runs GenerateCodeActivity and returns the path of the PNG it
 * writes; the photo-decode and OCR tests feed that file back in. Login codes and web addresses
 * reach MainActivity as an HmsScan in a SCAN_RESULT extra, given through receiveResult for the
 * scan screen it started. Server tests sign in against PortalServer first, while the OCR test runs
 * its own PortalServer on the OCR host.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.download.UserStore;
import app.scan.ScanImageCallback;
import app.ui.binding.BaseLibraryRunner;

import com.fensato.easyworkapp.R;
import com.fensato.easyworkapp.ui.hmsscan.CommonActivity;
import com.fensato.easyworkapp.ui.hmsscan.DefinedActivity;
import com.fensato.easyworkapp.ui.hmsscan.GenerateCodeActivity;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/** Scanning: a generated QR code read back from a photo, a scanned login code confirmed, a scanned web address opened, an ID card photo recognised. */
@RunWith(BaseLibraryRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /**
     * Application context used to build intents, fetched again for each test instance.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * GenerateCodeActivity saves the QR code of its text; the photo callback that DefinedActivity hands the camera decodes
     * it and returns it. (Under Robolectric the album path's MediaStore bitmap is a blank fake.)
     */
    @Test
    public void generatedCodeIsScannedFromAPhoto() {
        String text = "https://portal.example:9091/pages/notice?id=7";
        // The code is written to a file, and its path is returned as if it were a picked photo.
        String png = generate(text);
        DefinedActivity scan = Robolectric.buildActivity(DefinedActivity.class).setup().get();
        // Feeds the file through the callback the scan screen uses for a picked photo, skipping
        // the picker itself.
        new ScanImageCallback(scan).onFilePicked(new File(png));
        assertTrue(scan.isFinishing());
        // The decoded code comes back in the result intent as an HmsScan parcelable.
        HmsScan code = shadowOf(scan).getResultIntent().getParcelableExtra("SCAN_RESULT");
        assertEquals(text, code.getOriginalValue());
    }

    /** The main screen's centre button scans; a 32-character code opens ScanLoginActivity, which confirms it once. */
    @Test
    public void scannedLoginCodeIsConfirmedWithTheServer() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The centre button starts the scan screen for a result.
            main.binding.drawerToggleButton.performClick();
            ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(DefinedActivity.class.getName(), scan.intent.getComponent().getClassName());
            // Clears the started activities so that the next one read is the screen opened by the
            // scan result, not the scan screen.
            shadowOf(main).clearNextStartedActivities();
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", new HmsScan("0123456789abcdef0123456789abcdef")));
            Intent confirm = shadowOf(main).getNextStartedActivity();
            ScanLoginActivity login = Robolectric.buildActivity(ScanLoginActivity.class, confirm).setup().get();
            login.findViewById(R.id.btnConfirm).performClick();
            // Confirming calls the server, and the screen finishes only after the server answers.
            MainActivityTest.await(login::isFinishing);
            assertTrue(login.isFinishing());
            assertEquals("扫码登录成功", ShadowToast.getTextOfLatestToast());
            // Same intent, same code: the server refuses a second use, and the screen stays open
            // showing the refusal toast.
            ScanLoginActivity again = Robolectric.buildActivity(ScanLoginActivity.class, confirm).setup().get();
            again.findViewById(R.id.btnConfirm).performClick();
            MainActivityTest.await(() -> "二维码已使用".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(again.isFinishing());
        }
    }

    /** A scanned web address opens in the web screen; only the portal's own address gets the user's token. */
    @Test
    public void scannedAddressGetsTheTokenOnlyOnThePortal() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.binding.drawerToggleButton.performClick();
            // Uses the scan request's own intent so the result matches the request that was
            // started.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", new HmsScan("https://other.example/x")));
            // An address outside the portal is passed on unchanged.
            assertEquals("https://other.example/x", shadowOf(main).getNextStartedActivity().getStringExtra("webViewUrl"));
            main.binding.drawerToggleButton.performClick();
            // Each click starts a fresh scan request, so a result is given again.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", new HmsScan("https://portal.example:9091/pages/notice?id=7")));
            // The portal address already has a query, so the token is appended with "&token=".
            assertEquals("https://portal.example:9091/pages/notice?id=7&token=" + UserStore.INSTANCE.getUserInfo().token_id,
                    shadowOf(main).getNextStartedActivity().getStringExtra("webViewUrl"));
        }
    }

    /** CommonActivity sends a picked photo through OcrViewModel (token, then ID card) and returns the service's answer. */
    @Test
    public void idCardPhotoIsRecognisedByTheOcrService() throws Exception {
        // A second server runs on the OCR host, because the OCR call goes there rather than to the
        // portal.
        try (PortalServer server = PortalServer.start("https://aip.baidubce.com:443")) {
            CommonActivity ocr = Robolectric.buildActivity(CommonActivity.class,
                    new Intent(app, CommonActivity.class).putExtra("type", 0)).setup().get();
            // No real surface exists under Robolectric, so the surface callback is called by hand
            // to set up the camera side.
            ocr.surfaceCallback.surfaceCreated(ocr.surfaceHolder);
            // The picked photo arrives as an activity result with a file URI. The image is a QR
            // code of the word "photo", so no words are expected back.
            ocr.onActivityResult(4371, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(generate("photo")))));
            MainActivityTest.await(ocr::isFinishing);
            JSONObject answer = new JSONObject(shadowOf(ocr).getResultIntent().getStringExtra("SCAN_RESULT"));
            // The service reports words_result_num as 0 for this image.
            assertEquals(0, answer.getInt("words_result_num"));
            // also when the answer comes before the camera's surface exists (no decoder yet)
            CommonActivity early = Robolectric.buildActivity(CommonActivity.class,
                    new Intent(app, CommonActivity.class).putExtra("type", 0)).setup().get();
            early.onActivityResult(4371, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(generate("photo")))));
            MainActivityTest.await(early::isFinishing);
            assertEquals(0, new JSONObject(shadowOf(early).getResultIntent().getStringExtra("SCAN_RESULT")).getInt("words_result_num"));
        }
    }

    /**
     * Builds GenerateCodeActivity with the text as codeStr; setup runs it to completion. It must
     * report RESULT_OK and put the saved file's path under SCAN_RESULT.
     */
    String generate(String text) {
        GenerateCodeActivity generate = Robolectric.buildActivity(GenerateCodeActivity.class,
                new Intent(app, GenerateCodeActivity.class).putExtra("codeStr", text)).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(generate).getResultCode());
        return shadowOf(generate).getResultIntent().getStringExtra("SCAN_RESULT");
    }
}
