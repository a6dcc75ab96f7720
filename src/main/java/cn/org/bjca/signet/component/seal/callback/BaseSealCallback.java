/*
 * Launches the signature activity and receives its result. jump builds an intent to
 * SignetSealApiActivity with the subclass's bundle, stores this object in the activity's static
 * callback and starts it. The activity later reports back through onSignetResult.
 */
package cn.org.bjca.signet.component.seal.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.org.bjca.signet.component.seal.activity.SignetSealApiActivity;
import cn.org.bjca.signet.component.seal.bean.SealResult;

/**
 * 签名组件业务回调抽象类，所有业务回调完成后都在此类实现统一的跳转逻辑
 */
public abstract class BaseSealCallback {

    public Context context = null;

    public BaseSealCallback() {

    }

    public BaseSealCallback(Context context) {

        /** 资源上下文 **/
        this.context = context;

    }

    /**
     * 上下文为空时不跳转
     */
    public final boolean jump() {

        // A null context skips the launch, yet true is still returned.
        if (context != null) {
            Intent intent = getIntent();
            context.startActivity(intent);
        }

        return true;
    }

    /**
     * 基于签名组件工程特征封装而成的签名意图对象
     */
    private Intent getIntent() {

        Intent intent = new Intent();
        intent.setClass(context, SignetSealApiActivity.class);

        Bundle bundle = getBundle();
        // Set before the activity starts so every finishing path can reach it; a later jump
        // replaces the previous callback.
        SignetSealApiActivity.callback = this;
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * 获取请求业务包裹数据
     */
    public abstract Bundle getBundle();

    /**
     * 组件结果回调
     *
     * @param result
     */
    public abstract void onSignetResult(SealResult result);

}
