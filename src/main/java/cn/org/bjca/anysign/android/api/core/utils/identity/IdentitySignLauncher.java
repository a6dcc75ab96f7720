package cn.org.bjca.anysign.android.api.core.utils.identity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONObject;

import cn.org.bjca.anysign.android.api.core.AnySignMemcache;
import cn.org.bjca.anysign.android.api.core.SignatureAPI;
import cn.org.bjca.anysign.android.api.core.UI.SignPage;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.utils.AndroidUtils;
import cn.org.bjca.anysign.core.ocr.BJCAAnySignHttpUtil;

/**
 * Signing behind the online identity check (BJCAID2F): the signer's name and ID number are sent to
 * the identity service that SignatureAPI's identity capture names. Only when it answers SUCCESS is
 * the outcome kept for the signature (an IdentityEntry, read by the signature screen's listeners)
 * and the signature screen opened; otherwise the check page stays with the service's message.
 */
public class IdentitySignLauncher {
    public final Context context;
    public final String userName;
    public final String serialNumber;
    public final int signIndex;
    public final String signId;

    public IdentitySignLauncher(Context context, String userName, String serialNumber, int signIndex, String signId) {
        this.context = context;
        this.userName = userName;
        this.serialNumber = serialNumber;
        this.signIndex = signIndex;
        this.signId = signId;
    }

    public void launch() {
        new SignPage(this).show();
    }

    public void check(final SignPage page) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject reply;
            try {
                String request = new JSONObject().put("name", userName).put("idNumber", serialNumber).toString();
                reply = new JSONObject((String) BJCAAnySignHttpUtil.post(SignatureAPI.identityCapture.CTID_AuthServiceURL, request));
            } catch (Exception e) {
                reply = null;
            }
            final JSONObject answer = reply;
            main.post(() -> checked(page, answer));
        }).start();
    }

    private void checked(SignPage page, JSONObject reply) {
        if (reply == null || !"SUCCESS".equals(reply.optString("result"))) {
            Toast.makeText(context, reply == null ? "身份核验服务不可用" : reply.optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        page.dismiss();
        IdentityEntry entry = new IdentityEntry();
        // the signature screen's indices carry an offset of 200; its listeners look the entry up by the signature's own
        entry.index = entry.signIndex = signIndex >= 200 ? signIndex - 200 : signIndex;
        entry.identityType = BJCAIdentityType.BJCAID2F;
        entry.transId = reply.optString("transId");
        entry.identityResult = reply.optString("result");
        entry.identityResultMsg = reply.optString("message");
        AnySignMemcache.getInstance().getIdenfityObjs().add(entry);
        AndroidUtils.startSignatureActivity(context, signIndex, signId);
    }
}
