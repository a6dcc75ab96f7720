/*
 * Drives SignatureAPI the way the demo does. It checks the return codes of the setup calls, writes
 * one signature and one comment through their real screens, and builds the signing request.
 * openRequest reverses the request's encryption so the form's fields can be checked. The API's
 * cache is then restored into a second API: a different session id is rejected, the matching id
 * makes it ready, and it yields the same signature array.
 */
package cn.org.bjca.anysign.android.api.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

import cn.org.bjca.anysign.android.api.core.SignatureActivityTest.Listener;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealCertOID;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.OriginalContentType;
import cn.org.bjca.anysign.android.api.core.utils.TripleDesUtil;
import cn.org.bjca.anysign.core.BJCAAnySignSignatureAPITest;

/**
 * The signing API as the demo drives it: document, signature, comment, cachet and evidence set up,
 * both screens written, and the signing request built for the server whose certificate XSS.config
 * names (the tests' stand-in, whose key is below).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureAPITest {

    /** The private key of the certificate in XSS.config (PKCS#8, Base64). */
    static final String SERVER_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDIMbmkaO/0YLVxEjGVKIteF8eHDL7MW35+ehqK8+C0vKlTZYngRjHSdsikH7UWK7ovz90g3DQsm8Fk6QNBFgQWCNIFh16OofwG1N/8aMAOTcfXbtMAW34P+JgQ/D6rHsJtPTc5iwKsRKA9e0NATJaCkz8m7y+PTrOadfK5Iq5Cz+Bby4G+48AMd/yJACIKPBfOPBcKWZQGFcxhOBSBE0OkPaAeA5EG6i6cRh5w+v63Dej6H9wt1zDKPsr0Mo1TpI/xiuO3GRFgZlpUS3iJQskA+AZyUuqdJBkh3vF+Kd8lGu63eAVmZ2KiUx/nFojgvM7HVkWdoAYQ36e4UFochuIEXjNCWWOTgiPHYwA3o0u3JCf2zWSqAbiBJdggjFKjjDu5ygg/TLEoZ7nCCNgjWBIMpTCfTv3xczorFv0/v2WMfaU4sjg0UoCbUxvUbGydViwESQwyHMTwqLBEVelbvm9P+5lceYso6U3NeFrpfLGxn1LCl+upWqYezQibjUzAM1c0W9dTN2yJnEI47ko977ipkHYbsQM2Kf3PbgYK6JMhj50yq3rD+hrH3Qgnfm8eprmhRBII95KYvhGj6+13jldIaKvPFRavJ+WMKL68HJGcLF2PBfHWsoaTyc6PGZbIu52JlVCfirF4Wq3iQtNNHq4pRFMcZqIkiXV4Gbfnz5m1vXmC8KLy7vRvnYCIxCAeucAAu+qwF6pxfF1G9jY1v0muCFutwaWLjPMLLw5sxyIfrrQIj8mnxOr0WREqtgL7BvmOuw+ZzvmsDhndGR4PACjqEMPRAZXFXWwap3CF7m7N096jHHujj2BemLPlZ7N5G2k1oOXLBdVv+ovYKBfX7wptPQamJb91HnjECwxVdOSRoGYzevBjyXqh0TGtA0LSDYjTCzZ+CvzbgAx8biuB82Xdp+kLToroArJ7ZxCsvlSd3PjjyXKtQYy92BC14kWIzodqgC1Tt4XWpW88DWb9Q+G3RgNWvNDIrFIspqSG0+Y8bOPnqMrPSDKywnH0cE+j18AbFT6Bt9gbxpEaBZWDA5KLTuJOiM0CBpneTwwLo5h/RHQLfGeINijiMSJb/+dlNybAOm5mr01uOUW0F/6dVSHxSU2FKQFJBRgJMQZkCxRGhfGr/fv1CFnTH1dV3XtE04Miu7jXnlFKwL4tyJajExfjvpzM1bSnItWFWPA4ufuqIpTrAIxU06hln0CnaaKBbG14v4hhHtSEMRKP03Wad/GMgf1Up0dqluHbyD1Gfd5/5Oc+XD7jAvWNal4dkVbKsW3pXHGLG5jbNCn0yNcBqblSwlUPOa8c6vdKqrILaM9yW4Q3WtkjnKiz6CcdoGnASh2wNqx77dsvZUiaLlJ/w5q/MvixukxLMgqHb2p/iUz37EdPCMsDwIwfDsHETYzsHsyX4h8KeDhK5eNZdjF/pH0Zboi6RbCRJLmMSfJCVdeQaR1E+8dEpuUNl0F2u+jcsm+bxtHAaj1wCH2uTDlctcMD2Skoe9EHncBdzbBl8SA6IrH7ssjuP7AJ1AzIEg8hAgFjQu1jEca/3dX3ehLmBM59etIrbUb7r5H/YQ6q";

    /**
     * EncKey is a Base64 RSA block with PKCS#1 v1.5 padding. Decrypting it with SERVER_KEY yields
     * the triple-DES key, which then decrypts the Base64 EncData into UTF-8 JSON. If the request
     * was made for another certificate, the RSA step throws instead of returning a form.
     */
    static JsonObject openRequest(String request) throws Exception {
        JsonObject root = JsonParser.parseString(request).getAsJsonObject();
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(SERVER_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] desKey = cipher.doFinal(Base64.decode(root.get("EncKey").getAsString(), Base64.DEFAULT));
        byte[] form = TripleDesUtil.decryptDESede(Base64.decode(root.get("EncData").getAsString(), Base64.DEFAULT), desKey);
        return JsonParser.parseString(new String(form, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void demoCallsBuildAnEncryptedRequestForTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignatureAPI api = new SignatureAPI(host);
        Listener listener = new Listener();
        // An empty channel is rejected; only the second call sets it.
        assertEquals(SignatureAPI.ERROR_CHANNEL_EMPTY, api.setChannel(""));
        assertEquals(SignatureAPI.SUCCESS, api.setChannel("999999"));
        assertEquals(SignatureAPI.SUCCESS, api.setOrigialContent(new OriginalContent(OriginalContentType.CONTENT_TYPE_HTML,
                "<html>合同</html>".getBytes(StandardCharsets.UTF_8), "111")));
        SignRule rule = SignRule.getInstance(SignRule.SignRuleType.TYPE_XYZ);
        rule.setXYZRule(new SignRule.XYZRule(84, 523, 200, 411, 0, "dp"));
        SignatureObj signature = new SignatureObj(0, rule, new Signer("李白", "123456789012345678"));
        assertEquals(SignatureAPI.SUCCESS, api.addSignatureObj(signature));
        // A second signature with the same index 0 is refused whatever its signer.
        assertEquals(SignatureAPI.ERROR_INDEX_EXISTS, api.addSignatureObj(new SignatureObj(0, rule, new Signer("李白", "1"))));
        CommentObj comment = CommentActivityTest.comment(1, "同意");
        assertEquals(SignatureAPI.SUCCESS, api.addCommentObj(comment));
        assertEquals(SignatureAPI.SUCCESS, api.addChachetObj(new CachetObj("", new Signer("11", "222"))));
        assertEquals(SignatureAPI.SUCCESS, api.addEvidence(0, 1, "123".getBytes(), BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT, DataType.IMAGE_JPEG));
        assertEquals(SignatureAPI.SUCCESS, api.addEvidence(0, 2, "456".getBytes(), BioType.SOUND_SIGNER_RETELL, DataType.MEDIA_WAVE));
        // No signature has index 7, so evidence for it is refused.
        assertEquals(SignatureAPI.ERROR_WRONG_INDEX, api.addEvidence(7, 1, "123".getBytes(), BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT, DataType.IMAGE_JPEG));
        api.setOnSignatureResultListener(listener);
        // Nothing is written yet, so no request is built.
        assertNull(api.genSignRequest());

        assertEquals(SignatureAPI.SUCCESS, api.showSignatureDialog(0));
        Intent intent = shadowOf(host).getNextStartedActivity();
        SignatureActivity board = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        BJCAAnySignSignatureAPITest.stroke(board.singleInputApi.touchView, 30, 40, 90, 100, 150, 90);
        BJCAAnySignSignatureAPITest.press(board, "确定");

        // open and destroy are instance methods that share the controller field, so an instance is
        // needed to open and then close the comment screen.
        CommentActivityTest screen = new CommentActivityTest();
        CommentActivity commentActivity = screen.open(api, 1);
        CommentActivityTest.write(CommentActivityTest.grid(commentActivity), true);
        CommentActivityTest.tap(CommentActivityTest.okButton(commentActivity));
        // Destroying the finished screen ends the comment session before the request is built.
        screen.destroy();
        assertEquals(1, listener.result.signIndex);

        String request = (String) api.genSignRequest();
        assertNotNull(request);
        JsonObject form = openRequest(request);
        assertEquals("999999", form.get("Channel").getAsString());
        // the document: its business id and the SM3 hash of its bytes, as the beans hash their data
        assertEquals("111", form.get("WONo").getAsString());
        assertEquals(SealCertOID.hash(Base64.encodeToString("<html>合同</html>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)),
                form.get("WOHash").getAsString());
        JsonArray signs = form.getAsJsonArray("USignArray");
        // One entry comes from the signature and one from the comment. The comment is second and
        // carries the same image the comment object holds.
        assertEquals(2, signs.size());
        assertEquals(comment.SignImage, signs.get(1).getAsJsonObject().get("SignImage").getAsString());
        assertEquals(1, form.getAsJsonArray("CachetArray").size());
        assertTrue(form.getAsJsonArray("DataArray").toString().contains(Base64.encodeToString("123".getBytes(), Base64.NO_WRAP)));
        // The second evidence item, added as MEDIA_WAVE, is sent with the format audio/x-wave.
        assertEquals("audio/x-wave", form.getAsJsonArray("DataArray").get(1).getAsJsonObject().get("Format").getAsString());

        // the written images and tracks survive in the encrypted cache of another API on the same session
        String cache = api.getCacheDatas("session-1");
        SignatureAPI again = new SignatureAPI(host);
        again.setChannel("999999");
        again.addSignatureObj(new SignatureObj(0, rule, new Signer("李白", "123456789012345678")));
        again.addCommentObj(CommentActivityTest.comment(1, "同意"));
        // The new API has the same objects but no written images, so it is not ready before the
        // cache is restored.
        assertEquals(SignatureAPI.ERROR_NOT_READY, again.isReadyToGen());
        // The cache was taken under session-1, so restoring it under session-2 fails with
        // ERROR_CACHE.
        assertEquals(SignatureAPI.ERROR_CACHE, again.setCacheDatas(cache, "session-2"));
        assertEquals(SignatureAPI.SUCCESS, again.setCacheDatas(cache, "session-1"));
        assertEquals(SignatureAPI.SUCCESS, again.isReadyToGen());
        assertEquals(comment.SignImage, again.findComment(1).SignImage);
        // The restored API produces a signature array equal to the original request's.
        assertEquals(signs, openRequest((String) again.genSignRequest()).getAsJsonArray("USignArray"));
    }
}
