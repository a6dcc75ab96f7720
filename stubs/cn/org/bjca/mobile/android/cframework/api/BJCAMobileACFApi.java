// Stand-in for BJCA's component framework (cn.org.bjca.mobile.android.cframework.api.BJCAMobileACFApi): it finds
// the SDK's component packages in the app and calls their framework entry points. apiInit lists the components
// whose classes are missing; apiOcr calls the OCR component's entry point, SignetOcrApi's
// useOcrFuncFrameWorkInvoke(Context, int side, Handler), which posts its result to the handler; apiLiveCheck calls the
// liveness component's entry point, LiveCheckApi's startLiveCheckFrameWorkInvoke(Context, String token, Handler).
package cn.org.bjca.mobile.android.cframework.api;

import android.content.Context;
import android.os.Handler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BJCAMobileACFApi {
    private static final String OCR = "cn.org.bjca.signet.component.ocr.activity.SignetOcrApi";
    private static final String LIVE = "cn.org.bjca.faceidlivecheck.LiveCheckApi";
    private final List<String> errorResLists = new ArrayList<>();

    public static BJCAMobileACFApi apiInit(Context context) {
        BJCAMobileACFApi api = new BJCAMobileACFApi();
        try {
            Class.forName(OCR);
        } catch (ClassNotFoundException e) {
            api.errorResLists.add("SignetOcrApi");
        }
        return api;
    }

    public List<String> getErrorResLists() {
        return errorResLists;
    }

    public static void apiOcr(Context context, int side, Handler handler) {
        try {
            Class<?> c = Class.forName(OCR);
            Method m = c.getDeclaredMethod("useOcrFuncFrameWorkInvoke", Context.class, int.class, Handler.class);
            m.setAccessible(true);
            m.invoke(c.getDeclaredConstructor().newInstance(), context, side, handler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("OCR component unavailable", e);
        }
    }

    public static void apiLiveCheck(Context context, String token, Handler handler) {
        try {
            Class<?> c = Class.forName(LIVE);
            Method m = c.getDeclaredMethod("startLiveCheckFrameWorkInvoke", Context.class, String.class, Handler.class);
            m.setAccessible(true);
            m.invoke(c.getDeclaredConstructor().newInstance(), context, token, handler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("liveness component unavailable", e);
        }
    }
}
