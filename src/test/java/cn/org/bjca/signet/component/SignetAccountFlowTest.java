/*
 * Drives SignetCoreApiActivity directly with an Intent whose extras carry REQ_CODE and MSSP_ID,
 * and reads the outcome from the static callback it reports to. Each run installs a fresh
 * callback, starts the activity and pumps the main looper until a result arrives, so calls run
 * strictly one after another. One test chains activation, seal listing, device listing and
 * unbinding on a single enterprise account. The others cover a refused identity and a personal
 * seal that is read back through document info.
 */
package cn.org.bjca.signet.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.results.DeviceListResult;
import cn.org.bjca.signet.component.core.bean.results.DocuInfoResult;
import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealTotalInfo;
import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.callback.SignetBaseCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Base64;

/** The account flows SignetCoreApiActivity runs by request code: activation by identity, devices, seals, documents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignetAccountFlowTest {

    /**
     * Rebuilt before each test, so every test gets its own server and host. tearDown stops that
     * server.
     */
    private SignetTestSupport env;
    /**
     * Set by whichever callback method fires. run() clears it first so the wait cannot see the
     * previous call's result.
     */
    private SignetBaseResult result;

    @Before
    public void setUp() throws Exception {
        env = new SignetTestSupport();
    }

    @After
    public void tearDown() {
        env.server.stop();
    }

    /**
     * Success and failure land in the same field, so callers either check getErrCode or cast to
     * the expected result type. A failure result cast to a specific type throws ClassCastException
     * instead of failing an assertion.
     */
    private SignetBaseResult run(Bundle extras) throws InterruptedException {
        result = null;
        // The static callback is assigned before the activity is built, so it is already in place
        // when the activity starts.
        SignetCoreApiActivity.callback = new SignetBaseCallBack(env.host) {
            @Override
            public Bundle getBundle() {
                return extras;
            }

            @Override
            public void onSuccessResult(SignetBaseResult r) {
                result = r;
            }

            @Override
            public void onFailureResult(SignetBaseResult r) {
                result = r;
            }
        };
        // The same extras reach both the callback's getBundle and the Intent.
        Robolectric.buildActivity(SignetCoreApiActivity.class, new Intent().putExtras(extras)).setup();
        // Replies come from other threads, so the looper is pumped until the field is set or 30
        // seconds pass.
        SignetTestSupport.await(() -> result != null);
        return result;
    }

    /**
     * A null msspId is still put into the bundle, as the activation requests do before any account
     * exists.
     */
    private static Bundle request(int code, String msspId) {
        Bundle b = new Bundle();
        b.putInt("REQ_CODE", code);
        b.putString("MSSP_ID", msspId);
        return b;
    }

    @Test
    public void enterpriseUserActivatesByIdentityAndReadsItsSealsAndDevices() throws Exception {
        // Code 1103 also carries ORG and ID_CARD_TYPE. The test expects an account id starting
        // with ENA_ whose user name is the organisation rather than the person.
        Bundle activate = request(1103, null);
        activate.putString("USER_NAME", "李四");
        activate.putString("ID_CARD", "110101198505052345");
        activate.putString("ID_CARD_TYPE", "SF");
        activate.putString("ORG", "示例科技有限公司");
        activate.putString("PIN", "246810");
        RegisterResult registered = (RegisterResult) run(activate);
        String msspId = registered.getMsspID();
        assertTrue(msspId.startsWith("ENA_"));
        assertEquals("示例科技有限公司", registered.getUserName());

        EnterpriseSealTotalInfo seals = (EnterpriseSealTotalInfo) run(request(1403, msspId));
        assertEquals("示例科技有限公司", seals.getEnterPriseResultInfo().getGongsiname());
        assertEquals(2, seals.getEnterPriseResultInfo().getValue().size());

        DeviceListResult devices = (DeviceListResult) run(request(1301, msspId));
        assertEquals(1, devices.getDevices().size());
        assertEquals("139****2222", devices.getMobile());
        // The single bound device's IMEI must equal the device mark the listing reports.
        assertEquals(devices.getDevOnlyMark(), devices.getDevices().get(0).getImei());

        Bundle unbind = request(1303, msspId);
        unbind.putString("DEL_DEVIVE_ID", devices.getDevices().get(0).getId());
        assertEquals("0x00000000", run(unbind).getErrCode());
        // Once the only device is unbound, listing devices again is expected to fail with
        // 0x80002001 rather than return an empty list.
        assertEquals("0x80002001", run(request(1301, msspId)).getErrCode());
    }

    @Test
    public void unknownIdentityIsRefused() throws Exception {
        Bundle activate = request(1102, null);
        activate.putString("USER_NAME", "王五");
        activate.putString("ID_CARD", "000000000000000000");
        activate.putString("PIN", "246810");
        // An identity the server has no record of is expected to be refused with 0x80001003.
        assertEquals("0x80001003", run(activate).getErrCode());
    }

    @Test
    public void personalSealIsStoredAndShownWithTheDocumentsLocation() throws Exception {
        Bundle activate = request(1102, null);
        activate.putString("USER_NAME", "张三");
        activate.putString("ID_CARD", "110101199001011234");
        activate.putString("PIN", "135790");
        String msspId = ((RegisterResult) run(activate)).getMsspID();

        // The image sent with 1404 must come back unchanged as the personal sign image in a later
        // document lookup.
        Bundle seal = request(1404, msspId);
        seal.putString("SIGN_IMAGE", "aGFuZHdyaXRpbmc=");
        assertEquals("0x00000000", run(seal).getErrCode());

        // The sign job is created directly on the server, so the document is still UNSIGNED when
        // its info is read.
        String doc = env.server.newSignJob(msspId, "SM3WITHSM2", "SIGN", "contract",
                Base64.getEncoder().encodeToString("doc".getBytes()));
        Bundle location = request(1501, msspId);
        location.putString("DOCU_ID", doc);
        DocuInfoResult info = (DocuInfoResult) run(location);
        assertEquals("UNSIGNED", info.getDocuStatus());
        assertEquals("aGFuZHdyaXRpbmc=", info.getPersionSingImage());
    }
}
