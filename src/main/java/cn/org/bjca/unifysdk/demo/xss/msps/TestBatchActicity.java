/*
 * Sets up a batch signing session on a SignatureAPI and lets the user sign it and export the
 * resulting requests. init runs from onCreate: it reads the encryption algorithm from the
 * launching intent and wires three buttons. initApi copies that algorithm into the SDK default and
 * replaces any earlier api instance. It then sets the channel, the HTML template from a raw
 * resource, OCR and identity capture, one batch signature object with two coordinate regions, and
 * a result listener. The sign button opens the dialog for index 0 and the pack button writes each
 * generated request to its own file; both read the shared api field.
 */
package cn.org.bjca.unifysdk.demo.xss.msps;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.BatchSignatureObj;
import cn.org.bjca.anysign.android.api.core.OriginalContent;
import cn.org.bjca.anysign.android.api.core.SignRule;
import cn.org.bjca.anysign.android.api.core.SignatureAPI;
import cn.org.bjca.anysign.android.api.core.Signer;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.BJCAAnySignAVType;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.OriginalContentType;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.core.utils.identity.BJCAIdentityCapture;
import cn.org.bjca.anysign.core.BJCAAnySignOCRCapture;
import cn.org.bjca.unifysdk.demo.R;
import cn.org.bjca.unifysdk.demo.xss.FileUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Batch-signing demo. Until initApi has run, the sign and pack buttons only ask for it, because
 * both use api, which only initApi assigns.
 */
public class TestBatchActicity extends Activity {
    /**
     * Activity reference used as the Context for toasts, dialogs and views, including inside the
     * anonymous listeners where this would be the listener.
     */
    public Activity app = this;
    public SignatureAPI api;

    private void init() {
        Button btn_init = (Button) findViewById(R.id.sps_batch_init);
        Button btn_sign = (Button) findViewById(R.id.sps_batch_sign);
        Button btn_gendata = (Button) findViewById(R.id.sps_batch_gendata);

        // Read once, before any button can be clicked, so initApi always sees the intent's value;
        // a missing extra gives null, which initApi then assigns to the SDK default as is.
        encAlg = getIntent().getStringExtra("encAlg");

       btn_init.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initApi();
            }
        });

        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (api == null) {
                    Toast.makeText(app, "请先初始化API", Toast.LENGTH_SHORT).show();
                    return;
                }
                /**
                 * 显示签名框
                 * index 需要签名的索引（多签）
                 * 返回值：接口调用的结果，具体请参阅SDK错误码文档
                 */
                int retCode = api.showSignatureDialog(0);
                // Any nonzero SDK code is shown raw in a toast; zero shows nothing, since the
                // dialog itself is the feedback.
                if (retCode != 0) {
                    Toast.makeText(TestBatchActicity.this, retCode + "", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //打包数据
        btn_gendata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (api == null) {
                    Toast.makeText(app, "请先初始化API", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> list = (ArrayList<String>) api.genSignRequest();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Each request i gets its own file under external storage, so three
                        // requests give names ending in 0.txt, 1.txt and 2.txt; path_root is
                        // overwritten each pass and ends up holding the last file's path.
                        path_root = Environment.getExternalStorageDirectory() + "/anysign_2.5.0.+" + i + ".txt";
                        // getBytes() with no argument encodes with the platform default charset.
                        FileUtils.writeByteArrayToPath(path_root, list.get(i).getBytes());
                    }
                    Toast.makeText(TestBatchActicity.this, "打包成功", Toast.LENGTH_SHORT).show();
                } else {
                    // A null list from genSignRequest is the only case reported as a failure; an
                    // empty list still reports success without writing anything.
                    Toast.makeText(TestBatchActicity.this, "打包失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 展示签名结果
     *
     * @param signBitmap 待展示图片
     */
    private void showImgPreviewDlg(Bitmap signBitmap) {
        // Builds the preview view in code and shows it as the dialog's whole content; the white
        // background sits behind the signature bitmap.
        ImageView iv = new ImageView(app);
        iv.setBackgroundColor(Color.WHITE);
        iv.setImageBitmap(signBitmap);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(app);
        builder.setView(iv).show();
    }


    public int apiResult;
    /**
     * Default export path, replaced on the first successful pack.
     */
    public String path_root = Environment.getExternalStorageDirectory() + "/anysign_2.5.0.txt";
    //模板数据
    public byte[] bTemplate = null;

    public String encAlg;

    /**
     * Steps run in order inside one try, so the first exception skips every later step and shows
     * only the failure toast.
     */
    public void initApi() {
        try {
            //设置证书算法
            AnySignBuild.Default_Cert_EncAlg = encAlg;

            //multi signature 初始化
            if (api != null)
                api.finalizeAPI();
            // api is assigned here, before the remaining setup, so a later exception leaves a
            // non-null but partly configured instance that the sign and pack buttons will accept.
            api = new SignatureAPI(this);

            //设置渠道号
            apiResult = api.setChannel("YOUR_CHANNEL");
            Log.e("XSS", "apiResult -- " + "setChannel：" + apiResult);
            // The channel result is only logged; init continues whether it succeeded or not.
            if (apiResult == 0) {
                Log.e("XSS", "apiResult -- " + "setChannel：成功");
            } else {
                Log.e("XSS", "apiResult -- " + "setChannel：失败");
            }

            //设置原文(读取模板)
            InputStream in = getResources().openRawResource(R.raw.test);
            try {
                // The buffer is sized from available() and filled by a single read.
                int length = in.available();
                bTemplate = new byte[length];
                in.read(bTemplate);
            } finally {
                // The stream is closed even when reading throws; the exception then reaches the
                // outer catch.
                in.close();
            }
            // The template bytes are passed as HTML content; the returned code is only logged.
            apiResult = api.setOrigialContent(new OriginalContent(OriginalContentType.CONTENT_TYPE_HTML, bTemplate, "111"));
            Log.e("XSS", "apiResult -- " + "setOrigialContent：" + apiResult);

            //startOCR 用于OCR识别
            BJCAAnySignOCRCapture bjcaAnySignOCRCapture = new BJCAAnySignOCRCapture();
            bjcaAnySignOCRCapture.IPAddress = "http://203.0.113.1:11203/HWR/RecvServlet";
            bjcaAnySignOCRCapture.appID = "YOUR_APP_ID";
            bjcaAnySignOCRCapture.serviceID = "YOUR_SERVICE_ID";
            // OCR is configured with a server address and ids filled into the capture object just
            // before this call.
            api.startOCR(bjcaAnySignOCRCapture);

            //身份认证
            BJCAIdentityCapture bjcaIdentityCapture = new BJCAIdentityCapture();
            //CTID_AuthServiceURL为统一身份接入服务地址
            bjcaIdentityCapture.CTID_AuthServiceURL = "http://203.0.113.2:23707";
            // Identity capture carries only the authentication service address.
            api.setIdentityCapture(bjcaIdentityCapture);

            /***********************  第一次签名域  ********************/
            SignRule _signature_region1 = SignRule.getInstance(SignRule.SignRuleType.TYPE_KEY_WORD);
            SignRule.KWRule kwRule1 = new SignRule.KWRule("申请人/经办人", 10, 10, 1, 1);
            _signature_region1.setKWRule(kwRule1);

            /***********************  第二次签名域  ********************/
            SignRule _signature_region2 = SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ);
            SignRule.XYZRule xyzRule2 = new SignRule.XYZRule(84, 523,
                    200, 411, 0, "dp");
            _signature_region2.setXYZRule(xyzRule2);

            /***********************  第三次签名域  ********************/
            SignRule _signature_region3 = SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ);
            SignRule.XYZRule xyzRule3 = new SignRule.XYZRule(100, 200,
                    200, 100, 1, "dp");
            _signature_region3.setXYZRule(xyzRule3);

            //多次签名域
            List<SignRule> mRegions = new ArrayList<SignRule>();
            // Region order is region2 then region3; both go to the single signature object, and
            // region1 is not included in this list.
            mRegions.add(_signature_region2);
            mRegions.add(_signature_region3);


            // One signer, identified by name and ID card number, is attached to the signature
            // object.
            Signer signer = new Signer("张小红", "110101199001011234", Signer.SignerCardType.TYPE_IDENTITY_CARD);
            /****************************** 第一次签名 ******************************/
            // 签名对象
           BatchSignatureObj signObj1 = new BatchSignatureObj(
                    0,
                    mRegions,
                    signer);
            signObj1.single_height = 50;
            signObj1.single_width = 50;
            //签名域识别则不显示示例图片
            signObj1.isdistinguish = false;
            //签名必选项配置
            signObj1.nessesary = false;
            //签名字体颜色
            signObj1.penColor = Color.RED;
            signObj1.title = "请王大明签字";
            signObj1.titleSpanFromOffset = 1;
            signObj1.titleSpanToOffset = 3;
            signObj1.openCamera = false;
            signObj1.openFaceDetection = false;
            signObj1.checkfaceMarkedwords = "人脸检测失败了";
            signObj1.bjcaAnySignAVType = BJCAAnySignAVType.BJCAAnySign_AVType_PHOTO;
            //是否添加证据
            signObj1.isAddEvidence = false;
            signObj1.distinguishErrorText = "识别错误";
            signObj1.bjcaIdentityType = BJCAIdentityType.NoIdentity;

            // The object is registered at index 0, which is the index the sign button passes to
            // showSignatureDialog.
            apiResult = api.addBatchSignatureObj(signObj1);

            Log.e("XSS", "apiResult -- " + "addSignatureObj：" + apiResult);
            api.setOnSignatureResultListener(new OnSignatureResultListener() {
                @Override
                public void onCancel(int index, SignatureType signType) {
                    Log.e("XSS", "onCancel index : " + index + "  signType : " + signType);
                }

                @Override
                public void onDismiss(int index, SignatureType signType) {
                    Log.e("XSS", "onDismiss index : " + index + "  signType : " + signType);
                }

                @Override
                public void onSignResult(SignResult signatureResult) {
                    // Only a "FAIL" identity result raises a toast with the result and its
                    // message; the signature preview below is still attempted.
                    if (signatureResult.bjcaIdentityResult.equals("FAIL")) {
                        Toast.makeText(TestBatchActicity.this, signatureResult.bjcaIdentityResult + "," + signatureResult.bjcaIdentityResultMsg, Toast.LENGTH_SHORT).show();
                    }

                    Bitmap bp = signatureResult.signature;
                    // A result without a bitmap shows no preview.
                    if (bp != null) {
                        showImgPreviewDlg(bp);
                    }
                }
            });

            Toast.makeText(app, "初始化API成功", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(app, "初始化API失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_sps_batch);
        // init must follow setContentView, because findViewById only finds the buttons once the
        // layout is inflated.
        init();
    }
}
