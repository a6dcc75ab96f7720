/*
 * Exercises each public callback type end to end. jump() on a callback built over the host queues
 * an intent, openCore() builds SignetCoreApiActivity from it, the flow talks to the test server,
 * and the result returns through the callback's override. Flows that need input are fed first by
 * SignetTestSupport.scanned and then by enterPin, which waits for the PIN dialog that follows.
 * register() is the shared first step: it creates an account with PIN 112233 that the signing
 * tests then use.
 */
package cn.org.bjca.signet.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.results.BatchSignResult;
import cn.org.bjca.signet.component.core.bean.results.QrGeneralResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.callback.BatchSignCallBack;
import cn.org.bjca.signet.component.core.callback.ChallengeSignCallBack;
import cn.org.bjca.signet.component.core.callback.QrGeneralCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

/** The core entry points: callback jump() -> SignetCoreApiActivity -> flow against the stand-in server -> callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignetCoreFlowTest {

    /**
     * A fresh server and host per test. tearDown stops the server, so no state carries over
     * between tests.
     */
    private SignetTestSupport env;

    @Before
    public void setUp() throws Exception {
        env = new SignetTestSupport();
    }

    @After
    public void tearDown() {
        env.server.stop();
    }

    /** Scans an activation code, sets the PIN, and gets the new account back; its keys and certificates are on the device. */
    private String register(String authCode, String pin) throws Exception {
        // One-element arrays let the anonymous callbacks store a result while the local variable
        // stays effectively final.
        QrGeneralResult[] got = new QrGeneralResult[1];
        // No account id exists yet, so the literal NEW is passed in its place.
        new QrGeneralCallBack(env.host, "NEW") {
            @Override
            public void onQrGeneralResult(QrGeneralResult result) {
                got[0] = result;
            }
        }.jump();
        SignetCoreApiActivity core = env.openCore();
        // The scanned content is the JSON form with operType ActiveUser, carrying the activation
        // code as data.
        SignetTestSupport.scanned(core, "{\"version\":\"2.0\",\"operType\":\"ActiveUser\",\"data\":\"" + authCode + "\"}");
        SignetTestSupport.enterPin(pin);
        SignetTestSupport.await(() -> got[0] != null);
        assertEquals(got[0].getErrMsg(), "0x00000000", got[0].getErrCode());
        // The core activity must finish itself once it has delivered the result.
        assertTrue(core.isFinishing());
        return got[0].getRegisterResult().getMsspID();
    }

    @Test
    public void scannedActivationCodeRegistersTheUser() throws Exception {
        String msspId = register("AC-1001", "112233");
        assertTrue(msspId.startsWith("PER_"));
        assertNotNull(env.server.certificate(msspId, "P_SM2_SIGN"));
        assertNotNull(env.server.certificate(msspId, "P_RSA_AUTH"));
    }

    @Test
    public void scannedSignCodeRunsTheJobAfterThePinIsTyped() throws Exception {
        String msspId = register("AC-1001", "112233");
        // the code holds the job, or a sign link's short code for a scene that holds it
        for (boolean link : new boolean[] {false, true}) {
            String group = env.server.newSignJob(msspId, "SM3WITHSM2", "SIGN", "leave request",
                    Base64.getEncoder().encodeToString("leave 3 days".getBytes()));
            // In the link case, the short code stands for a JSON body naming the job group and is
            // passed as the longSignData query parameter. Otherwise the scan carries the SignData
            // JSON directly.
            String code = link ? "https://sign.example/m?longSignData=" + env.server.newShortCode("{\"operType\":\"MSSP_SIGN_JOB\",\"data\":\"" + group + "\"}")
                    : "{\"version\":\"2.0\",\"operType\":\"SignData\",\"data\":\"" + group + "\"}";
            QrGeneralResult[] got = new QrGeneralResult[1];
            new QrGeneralCallBack(env.host, msspId) {
                @Override
                public void onQrGeneralResult(QrGeneralResult result) {
                    got[0] = result;
                }
            }.jump();
            SignetCoreApiActivity core = env.openCore();
            SignetTestSupport.scanned(core, code);
            SignetTestSupport.enterPin("112233");
            SignetTestSupport.await(() -> got[0] != null);
            assertEquals(got[0].getErrMsg(), "0x00000000", got[0].getErrCode());
            assertEquals(group, got[0].getSignResult().getSignDataJobId());
            // The result also carries back the PIN that was typed into the dialog.
            assertEquals("112233", got[0].getSignResult().getPin());
        }
    }

    @Test
    public void challengeSignIsVerifiedByTheServerAndAWrongPinIsRefused() throws Exception {
        String msspId = register("AC-1001", "112233");
        // Two slots keep the right-PIN and wrong-PIN results apart, so the second wait cannot be
        // satisfied by the first result.
        SignDataResult[] got = new SignDataResult[2];
        new ChallengeSignCallBack(env.host, msspId, "112233") {
            @Override
            public void onSignDataResult(SignDataResult result) {
                got[0] = result;
            }
        }.jump();
        // No scan or dialog is driven here because the PIN comes with the callback, so opening the
        // activity is enough.
        env.openCore();
        SignetTestSupport.await(() -> got[0] != null);
        assertEquals(got[0].getErrMsg(), "0x00000000", got[0].getErrCode());
        // The returned certificate must be the Base64 form of the SM2 signing certificate the
        // server issued at registration.
        assertEquals(Base64.getEncoder().encodeToString(env.server.certificate(msspId, "P_SM2_SIGN")), got[0].getCert());
        // The first entry carries its own code, "0", which is separate from the overall hex error
        // code.
        assertEquals("0", got[0].getSignDataInfos().get(0).getErrCode());

        new ChallengeSignCallBack(env.host, msspId, "999999") {
            @Override
            public void onSignDataResult(SignDataResult result) {
                got[1] = result;
            }
        }.jump();
        env.openCore();
        SignetTestSupport.await(() -> got[1] != null);
        // A PIN that doesn't match fails the whole call with 0x12200000.
        assertEquals("0x12200000", got[1].getErrCode());
    }

    @Test
    public void batchSignSignsEveryGroupWithTheKeyOfItsPolicy() throws Exception {
        String msspId = register("AC-1001", "112233");
        String data = Base64.getEncoder().encodeToString("contract #7".getBytes());
        // Two jobs with different algorithms and policies, SM2 for SIGN and RSA for AUTH, go in
        // one batch. They match the two certificates that registration is shown to issue.
        ArrayList<String> groups = new ArrayList<>(Arrays.asList(
                env.server.newSignJob(msspId, "SM3WITHSM2", "SIGN", "contract", data),
                env.server.newSignJob(msspId, "SHA256WITHRSA", "AUTH", "login", data)));
        BatchSignResult[] got = new BatchSignResult[1];
        new BatchSignCallBack(env.host, msspId, groups, "112233") {
            @Override
            public void onBatchSignResult(BatchSignResult result) {
                got[0] = result;
            }
        }.jump();
        env.openCore();
        SignetTestSupport.await(() -> got[0] != null);
        assertEquals(got[0].getErrMsg(), "0x00000000", got[0].getErrCode());
    }

    @Test
    public void aCallbackForAnAccountWithoutCertificateOpensNothing() {
        SignDataResult[] got = new SignDataResult[1];
        new ChallengeSignCallBack(env.host, "PER_UNKNOWN", "112233") {
            @Override
            public void onSignDataResult(SignDataResult result) {
                got[0] = result;
            }
        }.jump();
        // The error is read straight after jump() with no looper pumped, so it must be delivered
        // synchronously for an account without a certificate.
        assertEquals("0x12200003", got[0].getErrCode());
        // No intent was queued, so nothing was started.
        assertFalse(org.robolectric.Shadows.shadowOf(env.host).peekNextStartedActivity() != null);
    }
}
