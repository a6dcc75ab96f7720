/*
 * Exercises the handlers that WebJsBridge registers on a WebViewActivity's BridgeWebView, grouped
 * by area into test methods. open() builds the activity behind the launcher's settings with the
 * needed permissions granted. call() reaches the private handlers map of BridgeWebView by
 * reflection and invokes one handler with a callback that appends to a list. It then idles the
 * main looper so that answers already posted arrive. pick() completes whatever activity a handler
 * started for a result, and answers given then land in the list that call() returned. Handlers
 * that answer from other threads are awaited with MainActivityTest.await on that list.
 */
package com.fensato.easyworkapp.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.download.AppSettings;
import app.download.UserStore;
import app.res.config.AppConfig;
import app.recording.RecordingDialog;
import app.ui.binding.BaseLibraryRunner;

import androidx.core.content.FileProvider;

import com.fensato.easyworkapp.ui.hmsscan.GenerateCodeActivity;
import com.fensato.easyworkapp.ui.webview.WebViewActivity;
import com.fensato.easyworkapp.ui.webview.WebViewActivityOAuth;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.sun.baselibrary.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * A web app's page calls the bridge's handlers with its JSON data (played here by calling the handler that WebJsBridge
 * registered on the page's BridgeWebView, as the bridge does) and gets its answer through the callback:
 * {code, oringnalData, data} for the names ending in 1 (and the others that answer so), the raw value otherwise.
 */
@RunWith(BaseLibraryRunner.class)
public class WebJsBridgeTest {
    static final String PAGE = "https://portal.example:9091/supervision/quality.html";

    @Test
    public void navigationAndUi() throws Exception {
        WebViewActivity a = open();
        // showToast also answers in the JSON form, with code 200.
        assertEquals(200, code(call(a, "showToast", "已提交")));
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        call(a, "setTitle", "质量月");
        assertEquals("质量月", a.binding.v.getText().toString());
        call(a, "showTitleBar", "");
        assertEquals(View.VISIBLE, a.binding.w.getVisibility());
        assertEquals(200, code(call(a, "hiddenTitleBar", "")));
        assertEquals(View.GONE, a.binding.w.getVisibility());
        call(a, "appInfo", "{\"bottomTitle\":\"质量监督\",\"bottomPhone\":\"13800138000\"}");
        // The phone number that appInfo sets shows up in the dialog opened by the more button, and
        // tapping it starts a tel: intent for that number.
        a.findViewById(R.id.ivvxmore).performClick();
        View phone = ShadowDialog.getLatestDialog().findViewById(R.id.consultationPhone);
        assertEquals("13800138000", text(phone));
        phone.performClick();
        assertEquals("tel:13800138000", shadowOf(a).getNextStartedActivity().getDataString());

        call(a, "openOtherWebview", "{\"webTitle\":\"办事\",\"webUrl\":\"https://portal.example:9091/a.html\",\"isCapsule\":1}");
        Intent other = shadowOf(a).getNextStartedActivity();
        assertEquals("https://portal.example:9091/a.html", other.getStringExtra("webViewUrl"));
        // isCapsule 1 from the page is passed to the new screen as the isshowTitle extra.
        assertEquals(1, other.getIntExtra("isshowTitle", 0));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a package under the map app's name gives openMap's dialog the layout_am
        // option that the test taps.
        shadowOf(a.getPackageManager()).installPackage(amap);
        assertEquals(200, code(call(a, "openMap", "{\"destination\":\"天安门\",\"dLat\":39.915,\"dLon\":116.404}")));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_am).performClick();
        String route = shadowOf(a).getNextStartedActivity().getDataString();
        // The route URI carries dLat and dLon as dlat and dlon, and the destination name
        // URL-encoded as dname.
        assertTrue(route, route.contains("dlat=39.915&dlon=116.404&dname=%E5%A4%A9%E5%AE%89%E9%97%A8"));

        assertEquals(200, code(call(a, "navigateBack", "")));
        assertEquals(200, code(call(a, "backToHome", "")));
        assertTrue(a.isFinishing() && a.backToHomeOnExit);
        // a is already finishing after backToHome, so finish is checked on a second page.
        WebViewActivity b = open();
        assertEquals(200, code(call(b, "finish", "")));
        assertTrue(b.isFinishing());
    }

    @Test
    public void sessionAndLocation() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            WebViewActivity a = open();
            // Both tokens come from the signed-in user that UserStore holds.
            assertEquals(UserStore.INSTANCE.getUserInfo().getAccess_token(), data(call(a, "getLocalToken", "")));
            assertEquals(UserStore.INSTANCE.getUserInfo().getToken_id(), data(call(a, "getCatoken", "")));

            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.657);
            fix.setLongitude(104.066);
            fix.setTime(System.currentTimeMillis());
            LocationManager lm = (LocationManager) a.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            // The simulated GPS fix is what both location handlers report. getLocation1 nests it
            // under data with code 200, while getLocation answers the bare JSON with longitude at
            // the top level.
            shadowOf(lm).simulateLocation(fix);
            JSONObject located = new JSONObject(call(a, "getLocation1", "").get(0));
            assertEquals(200, located.getInt("code"));
            assertEquals(30.657, located.getJSONObject("data").getDouble("latitude"), 1e-9);
            assertEquals(104.066, new JSONObject(call(a, "getLocation", "").get(0)).getDouble("longitude"), 1e-9);

            assertEquals(200, code(call(a, "relogin", "")));
            Intent login = shadowOf(a).getNextStartedActivity();
            assertEquals(WebViewActivityOAuth.class.getName(), login.getComponent().getClassName());
            // relogin starts the OAuth launcher with isClear, finishes the page and clears the
            // stored access token.
            assertTrue(login.getBooleanExtra("isClear", false) && a.isFinishing());
            assertEquals(null, UserStore.INSTANCE.getUserInfo().getAccess_token());
        }
    }

    @Test
    public void photosAndFiles() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            MainActivityTest.signIn();
            WebViewActivity a = open();
            // Both files are written in the cache directory, which the page's handlers may read.
            // The files-directory case at the end is refused.
            File photo = file(a, "photo.png", "a photo"), doc = file(a, "notes.txt", "第一行\n第二行");
            // call() returns before the picker answers. pick() then delivers the file URI, and the
            // same list receives the handler's answer.
            List<String> answers = call(a, "choosePhoto1", "[\"album\"]");
            pick(a, new Intent().setData(Uri.fromFile(photo)));
            assertEquals("photo.png", new JSONObject(answers.get(0)).getJSONObject("data").getString("fileName"));
            answers = call(a, "choosePhoto", "[\"album\"]");
            pick(a, new Intent().setData(Uri.fromFile(photo)));
            // choosePhoto answers raw JSON whose base64 field is the Base64 of the file's bytes.
            // trim drops a trailing line break that the encoder may add.
            assertEquals("YSBwaG90bw==", new JSONObject(answers.get(0)).getString("base64").trim());
            answers = call(a, "choosePhotoMulti", "[\"album\"]");
            pick(a, new Intent().setData(Uri.fromFile(photo)));
            assertEquals(1, new JSONObject(answers.get(0)).getJSONArray("data").length());
            answers = call(a, "chooseFile", "");
            pick(a, new Intent().setData(Uri.fromFile(doc)));
            assertEquals(doc.getPath(), new JSONObject(answers.get(0)).getString("filePath"));
            answers = call(a, "chooseFile1", "");
            pick(a, new Intent().setData(Uri.fromFile(doc)));
            assertEquals(200, code(answers));
            answers = call(a, "chooseFileMulti", "");
            Intent two = new Intent();
            // A multiple selection arrives as ClipData. newRawUri with an empty label holds the
            // first URI and the second item is added, so data lists two entries.
            two.setClipData(ClipData.newRawUri("", Uri.fromFile(doc)));
            two.getClipData().addItem(new ClipData.Item(Uri.fromFile(photo)));
            pick(a, two);
            assertEquals(2, new JSONObject(answers.get(0)).getJSONArray("data").length());

            // This JSON fragment gives the server's API base and the upload path, and every upload
            // call below reuses it.
            String to = "\"baseUrl\":\"https://portal.example:9091/unionportal-api/\",\"uploadUrl\":\"blade-resource/oss/endpoint/put-file\"";
            List<String> upload = call(a, "upLoadFile", "{\"filePath\":\"" + doc + "\"," + to + "}");
            // The upload answers from another thread, so the list is awaited. The dialog's percent
            // text then reads 100% and the dialog is closed.
            MainActivityTest.await(() -> !upload.isEmpty());
            assertEquals("100%", a.uploadPercentText.getText().toString());
            assertFalse(a.uploadDialog.isShowing());
            // The returned link is fetched back, and its bytes must equal the file's, which proves
            // the round trip.
            assertArrayEquals(Files.readAllBytes(doc.toPath()), fetch(new JSONObject(data(upload)).getJSONObject("data").getString("link")));
            // A bare path is not JSON, so the handler answers code -1.
            assertEquals(-1, code(call(a, "upLoadFile", doc.getPath()))); // a bare path, not JSON
            List<String> uploaded = call(a, "chooseAndhUploadFile", "{\"sourceType\":[\"file\"]," + to + "}");
            pick(a, new Intent().setData(Uri.fromFile(photo)));
            MainActivityTest.await(() -> !uploaded.isEmpty());
            // The handler uploads the file picked with sourceType file, and originalName is the
            // picked file's name.
            assertEquals("photo.png", new JSONObject(data(uploaded)).getJSONObject("data").getString("originalName"));

            List<String> saved = call(a, "saveImageToGallery", "{\"fileUrl\":\"" + photo + "\",\"fileName\":\"photo\"}");
            MainActivityTest.await(() -> !saved.isEmpty());
            assertEquals(200, code(saved));
            List<String> base64 = call(a, "getBase64", photo.getPath());
            MainActivityTest.await(() -> !base64.isEmpty());
            assertEquals("YSBwaG90bw==", new JSONObject(base64.get(0)).getString("result").trim());
            // readFile joins the lines without separators, so the text with a line break between
            // its two lines comes back as one string.
            assertEquals("第一行第二行", new JSONObject(call(a, "readFile", doc.getPath()).get(0)).getString("result"));
            File kept = new File(a.getFilesDir(), "notes.txt"); // the app's own files, not the page's
            Files.writeString(kept.toPath(), "第一行");
            // For a file under getFilesDir, readFile answers an empty result, upLoadFile answers
            // -1 and getBase64 answers without a result key.
            assertEquals("", new JSONObject(call(a, "readFile", kept.getPath()).get(0)).getString("result"));
            assertEquals(-1, code(call(a, "upLoadFile", "{\"filePath\":\"" + kept + "\"," + to + "}")));
            List<String> keptBase64 = call(a, "getBase64", kept.getPath());
            MainActivityTest.await(() -> !keptBase64.isEmpty());
            assertFalse(new JSONObject(keptBase64.get(0)).has("result"));
        }
    }

    @Test
    public void scanOcrAndCodes() throws Exception {
        WebViewActivity a = open();
        List<String> answers = call(a, "generateBRCode1", "{\"brCode\":\"https://portal.example:9091/qr/42\"}");
        Intent started = shadowOf(a).peekNextStartedActivityForResult().intent;
        // GenerateCodeActivity is built from the very intent the handler started, and its result
        // intent is handed back through pick().
        ShadowActivity generator = shadowOf(Robolectric.buildActivity(GenerateCodeActivity.class, started).setup().get());
        pick(a, generator.getResultIntent());
        JSONObject code = new JSONObject(answers.get(0)).getJSONObject("data");
        assertTrue(code.getString("base64").startsWith("iVBORw0KGgo")); // a PNG

        answers = call(a, "scan1", "{}"); // the scan screen reads the code just made
        // The generated PNG at filePath is decoded with ScanUtil, so the scan result given to
        // scan1 is the code just made, and data is its text.
        HmsScan[] seen = ScanUtil.decodeWithBitmap(a, BitmapFactory.decodeFile(code.getString("filePath")), null);
        pick(a, new Intent().putExtra("SCAN_RESULT", seen[0]));
        assertEquals(1, answers.size());
        assertEquals("https://portal.example:9091/qr/42", data(answers));
        answers = call(a, "scan", "");
        pick(a, new Intent().putExtra("SCAN_RESULT", new HmsScan("QR-2")));
        // Without the 1 suffix, the answer is the raw scanned text alone.
        assertEquals(List.of("QR-2"), answers);

        answers = call(a, "ocrIdCard1", "");
        // The type extra on the started OCR screen is 0 for the ID card and 1 for the licence.
        assertEquals(0, shadowOf(a).peekNextStartedActivityForResult().intent.getIntExtra("type", -1));
        pick(a, new Intent().putExtra("SCAN_RESULT", "{\"words_result\":{}}"));
        // The OCR screen's SCAN_RESULT string becomes the answer's data unchanged, and without the
        // suffix it is the raw answer.
        assertEquals("{\"words_result\":{}}", data(answers));
        answers = call(a, "ocrLicense", "");
        assertEquals(1, shadowOf(a).peekNextStartedActivityForResult().intent.getIntExtra("type", -1));
        pick(a, new Intent().putExtra("SCAN_RESULT", "营业执照"));
        assertEquals(List.of("营业执照"), answers);
    }

    @Test
    public void audioAndVideo() throws Exception {
        try (PortalServer server = PortalServer.start("https://portal.example:9091")) {
            WebViewActivity a = open();
            List<String> answers = call(a, "audioRecord1", "");
            // audioRecord1 shows a RecordingDialog fragment under that tag, which is how the test
            // reaches it.
            RecordingDialog dialog = (RecordingDialog) a.getSupportFragmentManager().findFragmentByTag("RecordingDialog");
            dialog.startOrStopRecording(true);
            // The file is written between start and stop so the recording has content when it is
            // answered.
            Files.writeString(dialog.outputFile.toPath(), "voice"); // what the microphone gives
            dialog.startOrStopRecording(false);
            String recorded = data(answers);
            assertTrue(recorded, recorded.endsWith(".m4a"));
            answers = call(a, "audioRecord1", "");
            RecordingDialog cancelled = (RecordingDialog) a.getSupportFragmentManager().findFragmentByTag("RecordingDialog");
            cancelled.recordButton.performClick();
            Files.writeString(cancelled.outputFile.toPath(), "voice");
            ((ViewGroup) cancelled.getView()).getChildAt(2).performClick(); // 取消 while recording keeps the recording
            assertFalse(cancelled.isRecording());
            assertEquals(cancelled.outputFile.getAbsolutePath(), data(answers));

            // ShadowMediaPlayer needs media info registered for a data source before it can play
            // it. Here that is a 3000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded), new ShadowMediaPlayer.MediaInfo(3000, 0));
            assertEquals(recorded, data(call(a, "playAudio", recorded)));
            assertTrue(a.appStateReporter.mediaPlayer.isPlaying());
            assertEquals(-1, code(call(a, "playAudio", recorded + ".missing")));
            String served = "https://portal.example:9091/unionportal-api/files/banner-b1.png";
            // A served URL is downloaded first, and the answer's data is the local file's path.
            assertTrue(new File(data(call(a, "playAudio", served))).length() > 0);
            assertEquals(-1, code(call(a, "playAudio", served + ".missing")));

            assertEquals(List.of(""), call(a, "audioToStr", "")); // the dictation stand-in hears no words
            answers = call(a, "takeVideo1", "");
            // An empty camera result still answers with a file name ending in .mp4.
            pick(a, new Intent());
            assertTrue(new JSONObject(data(answers)).getString("fileName").endsWith(".mp4"));
        }
    }

    /** The web page screen on a page, behind the launcher, with the permissions its handlers ask for granted. */
    static WebViewActivity open() throws Exception {
        Application app = behindLauncher();
        // The permissions are granted on the application's shadow before the activity is built, so
        // the handlers' permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("webViewTitle", "质量监督").putExtra("webViewUrl", PAGE);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Idling lets the work that the page screen posted during setup run before a handler is
        // called.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    /** The launcher's state; AppConfig's folders and FileProvider's roots, read once a run, in this test's storage. */
    static Application behindLauncher() throws Exception {
        AppSettings.getInstance().init(1);
        SettingsTest.sameStorageAsTheApp();
        return RuntimeEnvironment.getApplication();
    }

    /** The page's call: the registered handler gets its data and a callback; the answers it gives are returned. */
    @SuppressWarnings("unchecked")
    static List<String> call(WebViewActivity a, String handler, String data) throws Exception {
        // handlers is a private field, so reflection is needed. An unregistered name makes get
        // return null, and the handler call then throws NullPointerException.
        Field handlers = BridgeWebView.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        List<String> answers = new ArrayList<>();
        ((Map<String, BridgeHandler>) handlers.get(a.bridgeWebView)).get(handler).handler(data, answers::add);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return answers;
    }

    /** What the picker, camera or scan screen that a handler started gives back. */
    static void pick(WebViewActivity a, Intent result) throws Exception {
        ShadowActivity s = shadowOf(a);
        // getNextStartedActivityForResult consumes the request, and receiveResult needs that same
        // intent to find the request code the handler is waiting for.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static int code(List<String> answers) throws Exception {
        // Reads only the first answer, which must be JSON with an integer code. An empty list
        // throws IndexOutOfBoundsException.
        return new JSONObject(answers.get(0)).getInt("code");
    }

    static String data(List<String> answers) throws Exception {
        // data is read as a string, so the handlers that answer an object under data are parsed
        // again by the callers.
        return new JSONObject(answers.get(0)).getString("data");
    }

    static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    static File file(Context c, String name, String content) throws Exception {
        // The file goes in the cache directory, and any existing file of that name is overwritten.
        File f = new File(c.getCacheDir(), name);
        Files.writeString(f.toPath(), content);
        return f;
    }

    static byte[] fetch(String url) throws Exception {
        // Makes a synchronous GET through the app's client. try-with-resources closes the response
        // once bytes() has read the whole body.
        try (okhttp3.Response r = app.network.HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }
}
