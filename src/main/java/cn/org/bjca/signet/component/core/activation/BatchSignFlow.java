/*
 * Runs a batch signing operation for one user as a chain of asynchronous steps, each started from
 * the success callback of the step before it. An automatic login yields an access token, the key
 * state is checked, and batchSignInit is called with the given group ids. If no PIN was passed in,
 * one is obtained through a PIN dialog or fingerprint, or the user just confirms in a dialog. Each
 * returned item is then signed locally, and all signatures are sent in one batchSignDataFinish
 * request. The steps share the accessToken and pin fields, and any failure or cancel ends the flow
 * through activity.returnError.
 */
package cn.org.bjca.signet.component.core.activation;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.AppPolicy;
import cn.org.bjca.signet.coss.impl.bean.protocol.CertPolicy;
import cn.org.bjca.signet.component.core.bean.protocols.BatchSignDataFinishRequest;
import cn.org.bjca.signet.component.core.bean.protocols.BatchSignDataFinishResponse;
import cn.org.bjca.signet.component.core.bean.protocols.BatchSignInitRequest;
import cn.org.bjca.signet.component.core.bean.protocols.BatchSignInitResponse;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateResponse;
import cn.org.bjca.signet.component.core.bean.results.BatchSignResult;
import cn.org.bjca.signet.component.core.listener.AccessTokenCallback;
import cn.org.bjca.signet.component.core.listener.FingerprintCallback;
import cn.org.bjca.signet.component.core.listener.ResultCallback;
import cn.org.bjca.signet.component.core.view.ConfirmDialog;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.storage.PreferenceStore;
import cn.org.bjca.signet.component.core.util.AppConfig;
import cn.org.bjca.signet.component.core.util.DialogUtil;
import cn.org.bjca.signet.component.core.util.FingerprintAuthHelper;
import cn.org.bjca.signet.component.core.util.HttpClient;
import cn.org.bjca.signet.component.core.util.JsonUtil;
import cn.org.bjca.signet.component.core.util.SignDataHelper;
import cn.org.bjca.signet.component.core.util.TimeFormatter;

/**
 * 批量签名流程
 *
 * <p>核心流程：
 * <pre>
 *   1. 自动登录获取 accessToken → 查询 Key 状态
 *   2. batchSignInit
 *   3. 未传入 Pin 时，按协同证书 Pin 策略输入 Pin / 指纹验证 / 展示确认框
 *   4. 本地计算签名并提交 batchSignDataFinish
 * </pre>
 */
public class BatchSignFlow {

    /**
     * Receives every outcome of the flow: returnResult on success, returnError with a code and
     * message on any failure or cancel, plus showing and dismissing the loading indicator.
     */
    private final SignetCoreApiActivity activity;
    private final String                msspId;
    /**
     * Sent as is to batchSignInit; the item list the server returns, not this list, decides what
     * gets signed and in what order.
     */
    private final java.util.ArrayList<String> signDataGroupIdList;
    /**
     * Caller-supplied PIN, possibly empty; when empty it may be filled from the PIN dialog or the
     * fingerprint result before signData reads it, which is why it is not final.
     */
    private       String                pin;
    /**
     * Null until AutoLoginFlow succeeds; every later request reads this field, so the steps after
     * login may only run from the login callback.
     */
    private       String                accessToken;
    /**
     * Per-user values keyed by msspId: "_FINGER_IV" chooses fingerprint over the PIN dialog, and
     * "_RANDOM_PIN" supplies the PIN for coordination certificates whose policy is not USE_PIN.
     */
    private final PreferenceStore       store;

    /**
     * Shows the loading indicator at construction time, so progress is visible before start() is
     * called; it is only dismissed where user interaction is needed. Nothing runs until start().
     */
    public BatchSignFlow(SignetCoreApiActivity activity,
                         String msspId,
                         java.util.ArrayList<String> signDataGroupIdList,
                         String pin) {
        activity.showLoading();
        this.activity = activity;
        this.msspId  = msspId;
        this.signDataGroupIdList = signDataGroupIdList;
        this.pin     = pin;
        this.store   = PreferenceStore.getInstance(activity);
    }

    public void start() {
        // Rejects a passed PIN before any network call when no coordination certificate policy
        // uses USE_PIN. Example: all policies are NO_PIN and pin is "1234", so error 0x12200001 is
        // returned and login never happens.
        if (hasNoPinPolicy() && !TextUtils.isEmpty(pin)) {
            activity.returnError("0x12200001",
                    "无Pin策略下请勿传Pin调用签名，以免造成集成误解");
            return;
        }
        AutoLoginFlow flow = new AutoLoginFlow(activity, msspId, new AccessTokenCallback() {
            @Override
            public void onSuccess(String at) {
                // Stored in the field before fetchKeyState runs, because each request builder
                // reads accessToken from the field and not from a parameter.
                accessToken = at;
                fetchKeyState();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                activity.returnError(errCode, errMsg);
            }
        });
        flow.login();
    }

    // ===== 第一步：查询 Key 状态 =====

    private void fetchKeyState() {
        // Asks the server for the key's state using the fresh token; only a normal state moves on
        // to batchSignInit.
        GetKeyStateRequest req = new GetKeyStateRequest();
        req.setAccessToken(accessToken);

        HttpClient.post(activity, "m2/getuserkeystate", req,
                GetKeyStateResponse.class,
                new ResultCallback<GetKeyStateResponse>() {

                    @Override
                    public void onSuccess(GetKeyStateResponse response) {
                        // Checked before errCode, so a locked key is reported with its formatted
                        // lock time whatever the errCode says.
                        if ("PIN_LOCKED".equalsIgnoreCase(response.getState())) {
                            String hint = "密钥已冻结,请 "
                                    + TimeFormatter.format(response.getLockTime()) + "后重试";
                            activity.returnError("0x12200000", hint);
                            return;
                        }
                        // Only an errCode of "0" (ignoring case) continues; any other code and its
                        // message are passed back unchanged.
                        if (!"0".equalsIgnoreCase(response.getErrCode())) {
                            activity.returnError(response.getErrCode(), response.getErrMsg());
                            return;
                        }
                        requestBatchSignInit();
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        activity.returnError(errCode, errMsg);
                    }
                });
    }

    // ===== 第二步：batchSignInit =====

    @SuppressLint("NewApi")
    private void requestBatchSignInit() {
        // Sends the caller's group ids. What happens next depends on whether a PIN was passed in
        // and on how the returned items match the app's certificate policies.
        BatchSignInitRequest req = new BatchSignInitRequest();
        req.setAccessToken(accessToken);
        req.setSignDataGroupIdList(signDataGroupIdList);

        HttpClient.post(activity, "/m2/batchSignInit", req,
                BatchSignInitResponse.class,
                new ResultCallback<BatchSignInitResponse>() {

                    @Override
                    public void onSuccess(BatchSignInitResponse response) {
                        // A non-zero errCode stops the flow before any dialog is shown or any
                        // signing is done.
                        if (!"0".equalsIgnoreCase(response.getErrCode())) {
                            activity.returnError(response.getErrCode(), response.getErrMsg());
                            return;
                        }

                        // 未传入 Pin：根据协同证书 pin 策略决定是否需要用户输入
                        if (TextUtils.isEmpty(pin)) {
                            // The loading indicator is hidden because a dialog follows on every
                            // path of this branch; signData shows it again.
                            activity.dismissLoading();

                            // 是否存在 usePINPolicy=USE_PIN 的协同证书配置
                            java.util.List<BatchSignInitResponse.BatchUserSignDataGroupInitListBean> initBeans =
                                    response.getBatchUserSignDataGroupInitList();
                            boolean hasUsePinPolicy = false;
                            String signType = "";
                            String algoPolicy = "";
                            // Stops at the first item that matches a coordination USE_PIN policy,
                            // since one such item is enough to ask for a PIN for the whole batch.
                            // Example: the items are [NO_PIN match, USE_PIN match], so
                            // hasUsePinPolicy becomes true on the second pass.
                            for (int i = 0; i < initBeans.size(); i++) {
                                signType = initBeans.get(i).getSignType();
                                algoPolicy = initBeans.get(i).getAlgoPolicy();
                                if (isUsePinPolicy(algoPolicy, signType)) {
                                    hasUsePinPolicy = true;
                                    break;
                                }
                            }
                            if (hasUsePinPolicy) {
                                // 未保存指纹数据时输入 Pin，否则指纹验证
                                if (TextUtils.isEmpty(store.get(msspId, "_FINGER_IV"))) {
                                    // The PIN dialog is used when no "_FINGER_IV" value is stored
                                    // for this msspId, whether it is null or empty.
                                    DialogUtil.showPinDialog(activity, new DialogUtil.Callback() {
                                        @Override
                                        public void onCancel() {
                                            activity.returnError("0x11000001", "用户取消操作");
                                        }

                                        @Override
                                        public void onConfirm(String pinText) {
                                            // The typed PIN goes into the field, which signData
                                            // then uses for every item that matches a USE_PIN
                                            // policy.
                                            pin = pinText;
                                            signData(response);
                                        }
                                    });
                                } else {
                                    // Fingerprint path: success gives a password that is used as
                                    // the PIN, fallback opens the PIN dialog, and failure ends the
                                    // flow with 0x12200000 and the helper's message.
                                    FingerprintAuthHelper.authenticate(activity, msspId,
                                            new FingerprintCallback() {

                                                @Override
                                                public void onCancel() {
                                                    activity.returnError("0x11000001", "用户取消操作");
                                                }

                                                @Override
                                                public void onSuccess(String password) {
                                                    pin = password;
                                                    signData(response);
                                                }

                                                @Override
                                                public void onFallback() {
                                                    // Fallback behaves exactly like the plain PIN dialog
                                                    // path: cancel returns 0x11000001, confirm signs
                                                    // with the typed PIN.
                                                    DialogUtil.showPinDialog(activity,
                                                            new DialogUtil.Callback() {
                                                                @Override
                                                                public void onCancel() {
                                                                    activity.returnError("0x11000001",
                                                                            "用户取消操作");
                                                                }

                                                                @Override
                                                                public void onConfirm(String typedPin) {
                                                                    pin = typedPin;
                                                                    signData(response);
                                                                }
                                                            });
                                                }

                                                @Override
                                                public void onFailure(String errorMsg) {
                                                    activity.returnError("0x12200000", errorMsg);
                                                }
                                            });
                                }
                            } else {
                                // 无 usePINPolicy=USE_PIN 的协同证书配置 → 展示确认弹窗
                                String title = "";
                                // No PIN is collected on this path; pin stays empty, and signData
                                // takes "_RANDOM_PIN" from the store for items matching a
                                // coordination policy that is not USE_PIN.
                                String msg = "请本人确认并点击按钮继续签名操作";
                                ConfirmDialog dialog = new ConfirmDialog(activity, title, msg,
                                        "取消",
                                        "确定",
                                        (View v) -> {
                                            onCancelClick(v);
                                        },
                                        (View v) -> {
                                            onConfirmClick(response, v);
                                        });
                                dialog.show();
                            }
                        } else {
                            // 已传入 Pin（usePINPolicy=USE_PIN → pin 参数 / NO_PIN → 内部 RANDOM_PIN）→ 直接签名
                            java.util.List<BatchSignInitResponse.BatchUserSignDataGroupInitListBean> initBeans =
                                    response.getBatchUserSignDataGroupInitList();
                            // Counts the items that match a coordination NO_PIN policy. Items
                            // matching no policy are not counted, so they stop the batch from
                            // counting as all NO_PIN.
                            int noPinCount = 0;
                            for (int i = 0; i < initBeans.size(); i++) {
                                BatchSignInitResponse.BatchUserSignDataGroupInitListBean initBean = initBeans.get(i);
                                String algoPolicy = initBean.getAlgoPolicy();
                                String signType = initBean.getSignType();
                                if (isNoPinPolicy(algoPolicy, signType)) {
                                    noPinCount++;
                                }
                            }
                            // 所有证书均为 NO_PIN 策略时，不允许传 pin
                            if (noPinCount == initBeans.size()) {
                                // Example: 3 items, all NO_PIN, so 3 == 3 and the passed PIN is
                                // rejected; with 2 of 3 the flow signs. An empty item list gives 0
                                // == 0 and is rejected too.
                                activity.returnError("0x12200001",
                                        "无Pin策略下请勿传Pin调用签名，以免造成集成误解");
                                return;
                            }
                            // A PIN was passed and at least one item is not NO_PIN, so signing
                            // starts without any dialog and the loading indicator stays shown.
                            signData(response);
                        }
                    }

                    /**
                     * 用户确认 → 继续 signData
                     */
                    private void onConfirmClick(BatchSignInitResponse response, View v) {
                        // The clicked view is not used; confirming only starts signing with
                        // whatever pin currently holds.
                        signData(response);
                    }

                    private void onCancelClick(View v) {
                        // Cancel from the confirmation dialog uses the same code and message as
                        // cancelling the PIN dialog or fingerprint.
                        activity.returnError("0x11000001", "用户取消操作");
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        activity.returnError(errCode, errMsg);
                    }
                });
    }

    // ===== 第三步：本地计算签名 + batchSignDataFinish =====

    /**
     * 计算签名并提交 batchSignDataFinish
     */
    private void signData(BatchSignInitResponse response) {
        // Shown again because the dialog paths hid it. One finish entry is built per init item, in
        // the order the server returned them.
        activity.showLoading();

        try {
            java.util.List<BatchSignDataFinishRequest.SignDataFinishListBean> signDataFinishList =
                    new java.util.ArrayList<>();
            java.util.List<BatchSignInitResponse.BatchUserSignDataGroupInitListBean> initBeans =
                    response.getBatchUserSignDataGroupInitList();

            for (int i = 0; i < initBeans.size(); i++) {
                BatchSignInitResponse.BatchUserSignDataGroupInitListBean initBean = initBeans.get(i);

                BatchSignInitResponse.BatchUserSignDataGroupInitListBean.SignDataDetailBean signDataInfo =
                        initBean.getSignDataInfo();
                String algoPolicy   = initBean.getAlgoPolicy();
                String signType     = initBean.getSignType();
                String dataType     = initBean.getDataType();
                String signDataGroupId = initBean.getSignDataGroupId();

                // The app policy is looked up and parsed again for every item; APP_ID selects
                // which "APP_POLICY_" entry is read.
                String appId = AppConfig.get(activity, "APP_ID");
                String policyJson = AppConfig.get(activity, "APP_POLICY_" + appId);
                AppPolicy appPolicy = JsonUtil.fromJson(policyJson, AppPolicy.class);
                java.util.List<CertPolicy> certPolicys = appPolicy.getCertPolicys();

                // 根据 appPolicy 选择签名使用的 pin
                String pinText = null;
                // For each coordination policy whose algoPolicy is a substring of the item's
                // algoPolicy and whose signType matches ignoring case, a USE_PIN policy picks the
                // pin field and any other picks the stored random PIN. The loop does not break, so
                // the last matching policy decides; if none matches, pinText stays null.
                for (CertPolicy certPolicy : certPolicys) {
                    if (certPolicy.getCertGenType().equalsIgnoreCase("COORDINATION") &&
                            algoPolicy.contains(certPolicy.getAlgoPolicy()) &&
                            signType.equalsIgnoreCase(certPolicy.getSignType())) {
                        if (certPolicy.getUsePINPolicy().equalsIgnoreCase("USE_PIN")) {
                            pinText = pin;
                        } else {
                            pinText = store.get(msspId, "_RANDOM_PIN");
                        }
                    }
                }

                // Any SignetException thrown here is caught below, so one failing item abandons
                // the whole batch and no finish request is sent.
                String signature = SignDataHelper.buildSignature(
                        activity,
                        signDataInfo,
                        algoPolicy,
                        signType,
                        dataType,
                        msspId,
                        pinText
                );

                BatchSignDataFinishRequest.SignDataFinishListBean.ClientSignDataDetailBean clientSignDataDetail =
                        new BatchSignDataFinishRequest.SignDataFinishListBean.ClientSignDataDetailBean();
                // Pairs the server's job id from init with the computed signature under the item's
                // group id, so the server can match each signature to its job.
                clientSignDataDetail.setSignDataJobID(signDataInfo.getSignDataJobID());
                clientSignDataDetail.setSignature(signature);

                BatchSignDataFinishRequest.SignDataFinishListBean signDataFinishBean =
                        new BatchSignDataFinishRequest.SignDataFinishListBean();
                signDataFinishBean.setSignDataGroupId(signDataGroupId);
                signDataFinishBean.setClientSignDataDetail(clientSignDataDetail);
                signDataFinishList.add(signDataFinishBean);
            }

            // batchSignDataFinish
            BatchSignDataFinishRequest finishReq = new BatchSignDataFinishRequest();
            finishReq.setAccessToken(accessToken);
            finishReq.setSignDataFinishList(signDataFinishList);

            // All signatures go in a single request, so the batch succeeds or fails as a whole
            // from the caller's view.
            HttpClient.post(activity, "/m2/batchSignDataFinish", finishReq,
                    BatchSignDataFinishResponse.class,
                    new ResultCallback<BatchSignDataFinishResponse>() {

                        @Override
                        public void onSuccess(BatchSignDataFinishResponse res) {
                            if ("0".equalsIgnoreCase(res.getErrCode())) {
                                // Success returns an empty BatchSignResult; an errCode of "0" from
                                // the finish call is the only success signal.
                                BatchSignResult result = new BatchSignResult();
                                activity.returnResult(result);
                            } else {
                                activity.returnError(res.getErrCode(), res.getErrMsg());
                            }
                        }

                        @Override
                        public void onFailure(String errCode, String errMsg) {
                            activity.returnError(errCode, errMsg);
                        }
                    });

        } catch (SignetException e) {
            // A signing failure is reported under 0x12200000 with the exception's message, instead
            // of the server's own codes.
            activity.returnError("0x12200000", e.getMessage());
        }
    }

    // ===== 私有工具 =====

    /**
     * 判断指定算法和签名类型是否配置了 usePINPolicy=USE_PIN
     */
    private boolean isUsePinPolicy(String algoPolicy, String signType) {
        // True if any coordination policy matches the item's algorithm (substring test) and sign
        // type (ignoring case) and has usePINPolicy USE_PIN. The config is read and parsed on
        // every call.
        String appId = AppConfig.get(activity, "APP_ID");
        String policyJson = AppConfig.get(activity, "APP_POLICY_" + appId);
        AppPolicy appPolicy = JsonUtil.fromJson(policyJson, AppPolicy.class);
        for (CertPolicy certPolicy : appPolicy.getCertPolicys()) {
            if ("COORDINATION".equalsIgnoreCase(certPolicy.getCertGenType()) &&
                    algoPolicy.contains(certPolicy.getAlgoPolicy()) &&
                    signType.equalsIgnoreCase(certPolicy.getSignType()) &&
                    "USE_PIN".equalsIgnoreCase(certPolicy.getUsePINPolicy())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断指定算法和签名类型是否配置了 usePINPolicy=NO_PIN
     */
    private boolean isNoPinPolicy(String algoPolicy, String signType) {
        // Same matching as isUsePinPolicy but for NO_PIN; an item that matches neither policy is
        // treated as neither, which matters for the all-NO_PIN count.
        String appId = AppConfig.get(activity, "APP_ID");
        String policyJson = AppConfig.get(activity, "APP_POLICY_" + appId);
        AppPolicy appPolicy = JsonUtil.fromJson(policyJson, AppPolicy.class);
        for (CertPolicy certPolicy : appPolicy.getCertPolicys()) {
            if ("COORDINATION".equalsIgnoreCase(certPolicy.getCertGenType()) &&
                    algoPolicy.contains(certPolicy.getAlgoPolicy()) &&
                    signType.equalsIgnoreCase(certPolicy.getSignType()) &&
                    "NO_PIN".equalsIgnoreCase(certPolicy.getUsePINPolicy())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 没有任何协同证书配置 usePINPolicy=USE_PIN 时返回 true
     */
    private boolean hasNoPinPolicy() {
        // Ignores algorithm and sign type: any coordination policy with USE_PIN makes this false.
        // Example: [COORDINATION/NO_PIN, COORDINATION/USE_PIN] gives false, while only
        // non-coordination policies or an empty list give true.
        String appId = AppConfig.get(activity, "APP_ID");
        String policyJson = AppConfig.get(activity, "APP_POLICY_" + appId);
        AppPolicy appPolicy = JsonUtil.fromJson(policyJson, AppPolicy.class);
        for (CertPolicy certPolicy : appPolicy.getCertPolicys()) {
            if ("COORDINATION".equalsIgnoreCase(certPolicy.getCertGenType()) &&
                    "USE_PIN".equalsIgnoreCase(certPolicy.getUsePINPolicy())) {
                return false;
            }
        }
        return true;
    }
}
