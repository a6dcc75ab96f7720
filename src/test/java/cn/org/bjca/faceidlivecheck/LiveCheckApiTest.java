/*
 * Runs the liveness check through the framework entry point apiLiveCheck. That call starts
 * LiveActivity with the business id in the "token" extra, and the test builds the activity from
 * the started intent. Every message posted to the handler is flattened into "what errCode errMsg"
 * in posted. Each test compares that whole list and then checks that the activity finished.
 */
package cn.org.bjca.faceidlivecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.org.bjca.mobile.android.cframework.api.BJCAMobileACFApi;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveCheckApiTest {
    private final List<String> posted = new ArrayList<>();
    /**
     * Returning true consumes the message, so only this callback sees it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> {
        JSONObject o = (JSONObject) m.obj;
        posted.add(m.what + " " + o.optString("errCode") + " " + o.optString("errMsg"));
        return true;
    });

    private LiveActivity startThroughFramework() {
        Application app = RuntimeEnvironment.getApplication();
        BJCAMobileACFApi.apiLiveCheck(app, "biz-1", handler);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("biz-1", started.getStringExtra("token"));
        ActivityController<LiveActivity> c = Robolectric.buildActivity(LiveActivity.class, started).setup();
        // Idling delivers the result message the activity posted while starting.
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    @Test
    public void livenessRunEndsWithTheSdkResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LiveActivity a = startThroughFramework();
        // With the camera granted, exactly one message arrives, and its text is the errCodeMap
        // entry for its own code.
        assertEquals(List.of("1 0x00001001 " + LiveCheckInstance.errCodeMap.get("0x00001001")), posted);
        assertTrue(a.isFinishing());
    }

    @Test
    public void deniedCameraEndsTheRun() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        LiveActivity a = startThroughFramework();
        // Simulates the user denying the dialog, reusing the activity's own request code and
        // permission array.
        a.onRequestPermissionsResult(a.mRequestCode, a.permissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("1 0x00001012 \u672a\u83b7\u53d6\u5230\u76f8\u673a\u6743\u9650"), posted);
        assertTrue(a.isFinishing());
    }
}
