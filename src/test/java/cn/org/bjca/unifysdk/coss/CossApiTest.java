/*
 * Runs the CossApi facade against an in-process CA server on a free port, covering certificate
 * request, user state, signing, PIN change, renewal and handwriting upload. Each call hands a
 * callback into an AtomicReference. Calls that start SignetCossApiActivity are completed by await,
 * which builds the queued activity and pumps the looper. Results checked without await must be
 * answered before the call returns. Auth codes come from the server's getAuthCode endpoint through
 * a signed request built here, and the server's job and signature records are read back to see
 * what was signed.
 */
package cn.org.bjca.unifysdk.coss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.org.bjca.anysign.component.signatureview.AnySignSignatureView;
import cn.org.bjca.signet.component.seal.activity.SignetSealApiActivity;
import cn.org.bjca.signet.coss.api.SignetCossApi;
import cn.org.bjca.signet.coss.bean.CossGetUserStateResult;
import cn.org.bjca.signet.coss.bean.CossModifyPinResult;
import cn.org.bjca.signet.coss.bean.CossReqCertResult;
import cn.org.bjca.signet.coss.bean.CossResultBase;
import cn.org.bjca.signet.coss.enums.CertType;
import cn.org.bjca.signet.coss.enums.SetSignImgType;
import cn.org.bjca.signet.coss.impl.activity.SignetCossApiActivity;
import cn.org.bjca.unifysdk.coss.bean.GetCertResult;
import cn.org.bjca.unifysdk.coss.bean.SignDataResult;
import cn.org.bjca.unifysdk.coss.bean.SignImageResult;

import app.download.SignUtils;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.x509.Certificate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import ca.CaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CossApiTest {

    /**
     * Created fresh per test with port 0, so the system picks a free port, which is read back
     * through port().
     */
    private CaServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new CaServer(0, "YOUR_HMAC_SECRET");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the SDK activity that the last call started, until the callback has its result. */
    private <T> T await(AtomicReference<T> result) throws Exception {
        // The intent is taken from the application because the API is called with it as context.
        // If nothing was queued, the loop only pumps the looper.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent != null)
            Robolectric.buildActivity(SignetCossApiActivity.class, intent).setup();
        // Returns null on timeout instead of failing, so the caller's assertion reports the
        // timeout.
        for (long end = System.currentTimeMillis() + 30000; result.get() == null && System.currentTimeMillis() < end; Thread.sleep(5))
            shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    /** The auth code, asked of the service as SignActivity.requestAuthCode does. */
    private String authCode(String uniqueId) throws Exception {
        // A TreeMap keeps the keys sorted, so the query string that gets signed is in key order.
        TreeMap<String, String> q = new TreeMap<>();
        q.put("version", "1.0");
        q.put("appId", "APP_ID_PLACEHOLDER");
        q.put("signAlgo", "HMAC");
        q.put("uniqueId", uniqueId);
        // The signature entry is added only after signing, so it is not part of the signed string.
        q.put("signature", SignUtils.sign(SignUtils.buildQueryString(q)));
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/coss/service/v1/getAuthCode").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The whole map, signature included, is sent as the JSON body.
            out.write(new com.google.gson.Gson().toJson(q).getBytes("UTF-8"));
        }
        // The code is read from data.code in the JSON reply.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data").get("code").getAsString();
    }

    @Test
    public void certificateIsRequestedWithAuthCodeAndPinThenSignsOnlyWithThatPin() throws Exception {
        CossApi api = CossApi.getInstance(app, "APP_ID_PLACEHOLDER", "http://localhost:" + server.port() + "/coss");
        AtomicReference<CossGetUserStateResult> state = new AtomicReference<>();
        // For an account that doesn't exist, the state 0x14300001 is read at once, without await.
        api.getUserState(app, "MSSP0000", state::set);
        assertEquals("0x14300001", state.get().getUserStateCode());
        String code = authCode("zhangsan");

        AtomicReference<CossReqCertResult> req = new AtomicReference<>();
        // The PIN given here is the one that later signs. A different PIN is refused further down.
        api.reqCert(app, code, "5678901", req::set);
        CossReqCertResult cert = await(req);
        assertEquals(cert.getErrMsg(), "0x00000000", cert.getErrCode());
        assertNull(cert.getCertState());
        String msspId = cert.getMsspID();

        AtomicReference<GetCertResult> got = new AtomicReference<>();
        api.getCert(app, msspId, CertType.ALL_CERT, got::set);
        // The SM2 signing certificate is decoded from Base64, and its subject must name the
        // uniqueId used for the auth code.
        Certificate x509 = Certificate.getInstance(Base64.getDecoder().decode(got.get().getUserCertMap().get(CertType.SM2_SIGN_CERT)));
        assertEquals("CN=zhangsan", x509.getSubject().toString());

        state.set(null);
        api.getUserState(app, msspId, state::set);
        // After enrolment the same query is expected to report 200.
        assertEquals("200", await(state).getUserStateCode());

        String job = server.createSignJob(msspId, "请假单", "同意".getBytes("UTF-8"));
        AtomicReference<SignDataResult> signed = new AtomicReference<>();
        api.signData(app, msspId, job, "5678901", false, signed::set);
        SignDataResult ok = await(signed);
        assertEquals(ok.getErrMsg(), "0x00000000", ok.getErrCode());
        assertEquals(server.signatureOf(job), ok.getSignature());

        String other = server.createSignJob(msspId, "报销单", "同意".getBytes("UTF-8"));
        AtomicReference<SignDataResult> refused = new AtomicReference<>();
        api.signData(app, msspId, other, "1111111", false, refused::set);
        // A wrong PIN returns 89005010 and leaves no signature on the server.
        assertEquals("89005010", await(refused).getErrCode());
        assertNull(server.signatureOf(other));

        // Four more jobs are created after the refused one, so the scan-style call has newer
        // unsigned jobs to choose from.
        String[] newer = new String[4];
        for (int i = 0; i < newer.length; i++)
            newer[i] = server.createSignJob(msspId, "出差单" + i, new byte[]{(byte) i});
        AtomicReference<SignDataResult> scanned = new AtomicReference<>();
        api.qrSignData(app, msspId, "5678901", false, scanned::set);
        // qrSignData is expected to sign the earlier refused job and none of the four newer ones.
        assertEquals(other, await(scanned).getSignJobId());
        assertEquals(server.signatureOf(other), scanned.get().getSignature());
        for (String job2 : newer)
            assertNull(server.signatureOf(job2));
    }

    @Test
    public void changedPinSignsOnlyAfterTheOldPinIsProven() throws Exception {
        CossApi api = CossApi.getInstance(app, "APP_ID_PLACEHOLDER", "http://localhost:" + server.port() + "/coss");
        AtomicReference<CossReqCertResult> req = new AtomicReference<>();
        api.reqCert(app, authCode("lisi"), "2468024", req::set);
        String msspId = await(req).getMsspID();
        // The PIN change goes through the lower-level SignetCossApi, built with the same app id
        // and service URL.
        SignetCossApi sdk = SignetCossApi.getCossApiInstance("APP_ID_PLACEHOLDER", "http://localhost:" + server.port() + "/coss");

        AtomicReference<CossModifyPinResult> wrong = new AtomicReference<>();
        sdk.cossModifyPin(app, msspId, "1357913", "1112223", wrong::set);
        // A wrong old PIN is checked by its message, not by its code.
        assertEquals("原PIN码错误", await(wrong).getErrMsg());

        AtomicReference<CossModifyPinResult> changed = new AtomicReference<>();
        sdk.cossModifyPin(app, msspId, "2468024", "1112223", changed::set);
        assertEquals("0x00000000", await(changed).getErrCode());

        AtomicReference<SignDataResult> old = new AtomicReference<>();
        api.signData(app, msspId, server.createSignJob(msspId, "请假单", new byte[]{1}), "2468024", false, old::set);
        // After the change the old PIN must fail with 89005010, and the new PIN must succeed.
        assertEquals("89005010", await(old).getErrCode());
        AtomicReference<SignDataResult> signed = new AtomicReference<>();
        api.signData(app, msspId, server.createSignJob(msspId, "请假单", new byte[]{2}), "1112223", false, signed::set);
        assertEquals("0x00000000", await(signed).getErrCode());
    }

    @Test
    public void certificateNearItsEndIsRenewedByCertProcessCenter() throws Exception {
        CossApi api = CossApi.getInstance(app, "APP_ID_PLACEHOLDER", "http://localhost:" + server.port() + "/coss");
        // With a 10-day validity, getUserState is expected to report 0x82400001 instead of 200.
        server.validityDays = 10;
        AtomicReference<CossReqCertResult> req = new AtomicReference<>();
        api.reqCert(app, authCode("wangwu"), "3692581", req::set);
        String msspId = await(req).getMsspID();
        AtomicReference<GetCertResult> before = new AtomicReference<>();
        api.getCert(app, msspId, CertType.SM2_SIGN_CERT, before::set);

        AtomicReference<CossGetUserStateResult> state = new AtomicReference<>();
        api.getUserState(app, msspId, state::set);
        assertEquals("0x82400001", await(state).getUserStateCode());

        // The validity is raised back to 365 before renewal, and afterwards the state is expected
        // to return to 200.
        server.validityDays = 365;
        AtomicReference<CossResultBase> processed = new AtomicReference<>();
        api.certProcessCenter(app, msspId, "3692581", processed::set);
        assertEquals("0x00000000", await(processed).getErrCode());
        assertNull(processed.get().getCertState());
        AtomicReference<GetCertResult> after = new AtomicReference<>();
        api.getCert(app, msspId, CertType.SM2_SIGN_CERT, after::set);
        // Renewal must have replaced the stored signing certificate.
        assertNotEquals(before.get().getUserCertMap(), after.get().getUserCertMap());

        state.set(null);
        api.getUserState(app, msspId, state::set);
        assertEquals("200", await(state).getUserStateCode());
        AtomicReference<SignDataResult> signed = new AtomicReference<>();
        api.signData(app, msspId, server.createSignJob(msspId, "请假单", new byte[]{1}), "3692581", false, signed::set);
        assertEquals("0x00000000", await(signed).getErrCode());
    }

    /** The first view under root that is of the given class, or shows the given text. */
    private static android.view.View find(android.view.View root, Class<?> type, String text) {
        // With null text, any instance of the type matches. With text, the view is cast to
        // TextView, so text is only meaningful for TextView types.
        if (type.isInstance(root) && (text == null || text.equals(((android.widget.TextView) root).getText().toString())))
            return root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) root).getChildAt(i), type, text);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void handwritingDrawnOnTheSealScreenIsUploadedAndReturnedAsTheSignPicture() throws Exception {
        CossApi api = CossApi.getInstance(app, "APP_ID_PLACEHOLDER", "http://localhost:" + server.port() + "/coss");
        AtomicReference<CossReqCertResult> req = new AtomicReference<>();
        api.reqCert(app, authCode("zhaoliu"), "1472583", req::set);
        String msspId = await(req).getMsspID();

        AtomicReference<SignImageResult> set = new AtomicReference<>();
        api.setSignatureImage(app, msspId, SetSignImgType.SET_HANDWRITING, set::set);
        Robolectric.buildActivity(SignetCossApiActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent seal = null;
        // Polls until the flow queues the seal screen's intent, stopping early if a result arrives
        // instead. The next assertion requires that no result has arrived yet.
        for (long end = System.currentTimeMillis() + 30000; seal == null && set.get() == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            seal = shadowOf(app).getNextStartedActivity();
        }
        assertNull(set.get());
        SignetSealApiActivity screen = Robolectric.buildActivity(SignetSealApiActivity.class, seal).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AnySignSignatureView pad = (AnySignSignatureView) find(screen.getWindow().getDecorView(), AnySignSignatureView.class, null);
        // The pad is drawn once onto a bitmap of its own width and height before any touch is
        // sent.
        pad.draw(new Canvas(Bitmap.createBitmap(pad.width, pad.height, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // 31 events are sent, 20 ms apart: DOWN at i=0, MOVE for i=1..29 and UP at i=30. x runs
        // from 20 to 170 in steps of 5, and y cycles through 40, 48, 56, 64, 72.
        for (int i = 0; i <= 30; i++)
            pad.onTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 30 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    20 + i * 5, 40 + (i % 5) * 8, 0));
        find(screen.getWindow().getDecorView(), android.widget.TextView.class, "确认").performClick();
        SignImageResult uploaded = await(set);
        assertEquals(uploaded.getErrMsg(), "0x00000000", uploaded.getErrCode());
        // The upload must yield a non-empty image source.
        assertNotEquals("", uploaded.getSignImageSrc());

        AtomicReference<SignImageResult> pic = new AtomicReference<>();
        // getSignPic is expected to return the same source that the upload reported.
        api.getSignPic(app, msspId, "", pic::set);
        assertEquals(uploaded.getSignImageSrc(), await(pic).getSignImageSrc());
    }
}
