package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.common.CertKeys;

/**
 * Base of the component's request callbacks: jump() opens SignetCoreApiActivity with the
 * request's bundle, and the activity answers through onSuccessResult or onFailureResult. A
 * request whose parameters or certificate were refused in the constructor is answered there and
 * opens nothing.
 */
public abstract class SignetBaseCallBack {

    public Context context;

    private boolean refused;

    public SignetBaseCallBack(Context context) {
        this.context = context;
    }

    public final boolean jump() {
        if (context != null && !refused) {
            CertKeys.signing = true;
            SignetCoreApiActivity.callback = this;
            Intent intent = new Intent(context, SignetCoreApiActivity.class);
            intent.putExtras(getBundle());
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    protected void paramsExceptionCallBack() {
        refuse("0x12200002", "参数错误");
    }

    protected void noCertCallBack() {
        refuse("0x12200003", "本地证书不存在");
    }

    private void refuse(String errCode, String errMsg) {
        refused = true;
        SignetBaseResult result = new SignetBaseResult();
        result.setErrCode(errCode);
        result.setErrMsg(errMsg);
        onFailureResult(result);
    }

    public abstract Bundle getBundle();

    public abstract void onSuccessResult(SignetBaseResult result);

    public abstract void onFailureResult(SignetBaseResult result);
}
