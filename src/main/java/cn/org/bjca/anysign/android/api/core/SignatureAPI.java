/*
 * Collects a signing session on the shared AnySignMemcache and turns it into encrypted signing
 * requests. The document, signatures, comments, cachets, evidence and attachments are registered
 * first, then each signature or comment screen is opened by index. Once every necessary entry has
 * an image, genSignRequest builds the request: the form JSON is encrypted under a fresh 3DES key,
 * and that key is RSA-encrypted with the configured server certificate. What was written can be
 * saved as an encrypted cache string and restored by index, and resetAPI or finalizeAPI clears the
 * session.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.UI.AnySignRemindDialog;
import cn.org.bjca.anysign.android.api.core.core.bean.Digest;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealCertOID;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.AnySignRoot;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.FormInfo;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.PlainData;
import cn.org.bjca.anysign.android.api.core.core.gson.GsonUtil;
import cn.org.bjca.anysign.android.api.core.domain.BJCAIdentityType;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.utils.AndroidUtils;
import cn.org.bjca.anysign.android.api.core.utils.TripleDesUtil;
import cn.org.bjca.anysign.android.api.core.utils.codec.Base64Codec;
import cn.org.bjca.anysign.android.api.core.utils.identity.BJCAIdentityCapture;
import cn.org.bjca.anysign.core.BJCAAnySignOCRCapture;
import cn.org.bjca.anysign.core.BJCAAnySignOCRObj;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.crypto.Cipher;

/**
 * The signing API: the document, its signatures, comments, cachets and evidence are set up on the
 * session's AnySignMemcache; the signature and comment screens are shown by index; the signing
 * request is built from what was written, its form encrypted with a fresh 3DES key that is itself
 * encrypted with the server certificate of XSS.config. The session can be kept as an encrypted
 * cache and restored.
 */
public class SignatureAPI {
    /**
     * Return codes of the int methods: SUCCESS is 0 and each error is a distinct nonzero code.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR_API_NOT_INITED = 31000101;
    public static final int ERROR_CHANNEL_EMPTY = 31000102;
    public static final int ERROR_PARAM_NULL = 31000201;
    public static final int ERROR_INDEX_EXISTS = 31000202;
    public static final int ERROR_WRONG_INDEX = 31000405;
    public static final int ERROR_NOT_READY = 31000301;
    public static final int ERROR_NO_SERVER_CERT = 31000302;
    public static final int ERROR_CACHE = 31000303;

    /**
     * Set to null by finalizeAPI, after which showSignatureDialog and showCommentDialog return
     * ERROR_API_NOT_INITED.
     */
    public Context context;
    /**
     * Null until setChannel succeeds; isReadyToGen reports ERROR_API_NOT_INITED while it is null,
     * and resetAPI does not clear it.
     */
    public String channel;
    /** The identity service of the signatures that ask for an online identity check (IdentitySignLauncher). */
    public static BJCAIdentityCapture identityCapture;
    /**
     * The same getInstance store that Signature.addEvidence writes evidence into, so evidence
     * added through either path goes into one data list.
     */
    public final AnySignMemcache memcache;

    public SignatureAPI(Context context) {
        this.context = context;
        memcache = AnySignMemcache.getInstance();
        // the settings of the screens (SignSessionManager takes the instance without a context)
        ConfigManager.getInstance(context);
        // Clears whatever an earlier session left in the memcache from getInstance, so creating an
        // API starts from empty lists.
        memcache.clearAll();
        memcache.getOriginalContents().clear();
    }

    public int setChannel(String channel) {
        // A null or empty channel is rejected and the previous channel, if any, is kept.
        if (channel == null || channel.length() == 0) {
            return ERROR_CHANNEL_EMPTY;
        }
        this.channel = channel;
        return SUCCESS;
    }

    public int setOrigialContent(OriginalContent content) {
        if (content == null || content.content == null) {
            return ERROR_PARAM_NULL;
        }
        // Only one document is kept, so a second call replaces the first rather than adding to it.
        memcache.getOriginalContents().clear();
        memcache.getOriginalContents().add(content);
        return SUCCESS;
    }

    /**
     * The recognition service of the handwriting.
     */
    public int startOCR(BJCAAnySignOCRCapture capture) {
        BJCAAnySignOCRObj.getSingleton().setOCRCapture(capture);
        return SUCCESS;
    }

    public void setIdentityCapture(BJCAIdentityCapture identityCapture) {
        this.identityCapture = identityCapture;
    }

    public int addSignatureObj(SignatureObj signatureObj) {
        // Only the object and its signer and rule are checked here; its image and track arrive
        // later from the signature screen.
        if (signatureObj == null || signatureObj.Signer == null || signatureObj.SignRule == null) {
            return ERROR_PARAM_NULL;
        }
        // Duplicates are checked only among signatures, so a comment may reuse a signature's Cid,
        // but both end up in the combined signatures list that the request and cache walk.
        if (findSignature(signatureObj.Cid) != null) {
            return ERROR_INDEX_EXISTS;
        }
        // Registered in two lists: the signature list for lookup by index, and the combined list
        // that readiness, the request and the cache iterate.
        memcache.getSignatureObjs().add(signatureObj);
        memcache.getSignatures().add(signatureObj);
        return SUCCESS;
    }

    /**
     * Adds a signature placed by several rules: the request is made once for each of them.
     */
    public int addBatchSignatureObj(BatchSignatureObj batchSignatureObj) {
        if (batchSignatureObj == null || batchSignatureObj.signRules == null || batchSignatureObj.signRules.isEmpty()) {
            return ERROR_PARAM_NULL;
        }
        // The first rule becomes the active SignRule, so addSignatureObj's null check passes and a
        // request without batch switching places the signature by it.
        batchSignatureObj.SignRule = batchSignatureObj.signRules.get(0);
        return addSignatureObj(batchSignatureObj);
    }

    public int addCommentObj(CommentObj commentObj) {
        if (commentObj == null || commentObj.Signer == null || commentObj.SignRule == null) {
            return ERROR_PARAM_NULL;
        }
        // Duplicates are checked only among comments, mirroring addSignatureObj.
        if (findComment(commentObj.Cid) != null) {
            return ERROR_INDEX_EXISTS;
        }
        memcache.getCommentObjs().add(commentObj);
        memcache.getSignatures().add(commentObj);
        return SUCCESS;
    }

    public int addChachetObj(CachetObj cachetObj) {
        // Cachets have no index and no duplicate check; each call appends one.
        if (cachetObj == null) {
            return ERROR_PARAM_NULL;
        }
        memcache.getCachets().add(cachetObj);
        return SUCCESS;
    }

    public void setOnSignatureResultListener(OnSignatureResultListener listener) {
        memcache.setOnSignatureResultListener(listener);
    }

    public SignatureObj findSignature(int index) {
        // Linear search by Cid over the signatures only; the first match wins.
        for (SignatureObj obj : memcache.getSignatureObjs()) {
            if (obj.Cid == index) {
                return obj;
            }
        }
        return null;
    }

    public CommentObj findComment(int index) {
        for (CommentObj obj : memcache.getCommentObjs()) {
            if (obj.Cid == index) {
                return obj;
            }
        }
        return null;
    }

    /**
     * Shows the signature screen of the signature with this index; a signature that asks for the
     * online identity check shows the signing notice first, whose agreement leads to the check.
     */
    public int showSignatureDialog(int index) {
        if (context == null) {
            return ERROR_API_NOT_INITED;
        }
        SignatureObj signature = findSignature(index);
        if (signature == null) {
            return ERROR_WRONG_INDEX;
        }
        // The identity-checked path opens the notice dialog with the signer's name and ID number
        // instead of starting the screen directly.
        if (signature.bjcaIdentityType == BJCAIdentityType.BJCAID2F) {
            // The request code is 200 plus the index, for example index 3 gives 203, the same
            // offset SealSignObj uses for sign images.
            new AnySignRemindDialog(context, 200 + index, "sps", true, signature.Signer.UName, signature.Signer.IDNumber).show();
            return SUCCESS;
        }
        AndroidUtils.startSignatureActivity(context, 200 + index, "sps");
        return SUCCESS;
    }

    /**
     * Shows the comment screen of the comment with this index.
     */
    public int showCommentDialog(int index) {
        if (context == null) {
            return ERROR_API_NOT_INITED;
        }
        if (findComment(index) == null) {
            return ERROR_WRONG_INDEX;
        }
        // Comments use an offset of 300, for example index 3 gives 303, keeping their codes apart
        // from signatures at 200 plus index.
        CommentActivity.JumpActivity(context, index + 300, memcache);
        return SUCCESS;
    }

    /**
     * Adds evidence of a signature (its index) under the evidence id eviIndex.
     */
    public int addEvidence(int signIndex, int eviIndex, byte[] data, BioType bioType, DataType dataType) {
        // The owner is looked up before the arguments are checked, so an unknown index returns
        // ERROR_WRONG_INDEX even when data is null.
        SignatureObj owner = findSignature(signIndex);
        if (owner == null) {
            return ERROR_WRONG_INDEX;
        }
        if (data == null || bioType == null || dataType == null) {
            return ERROR_PARAM_NULL;
        }
        // Stored Base64-encoded in the memcache data list with OwnerCid set to the signature's
        // Cid; nothing prevents a repeated eviIndex.
        owner.addEvidence(owner, eviIndex, Base64Codec.encode(data), bioType, dataType);
        return SUCCESS;
    }

    /**
     * Attaches a picture to the request as data item index.
     */
    public int addPicAttach(int index, byte[] data, DataType dataType) {
        if (data == null || dataType == null) {
            return ERROR_PARAM_NULL;
        }
        // Attachments carry no OwnerCid and are not checked for a repeated index, so two calls
        // with the same index add two items.
        DataObj attach = new DataObj();
        attach.Cid = index;
        attach.Data = Base64Codec.encode(data);
        attach.Format = Signature.mimeType(dataType);
        attach.Name = "attach";
        memcache.getDatas().add(attach);
        return SUCCESS;
    }

    /**
     * Forgets what was written for the signature or comment with this index.
     */
    public int deleteData(int index) {
        // A signature is looked up first, so when a signature and a comment share an index, only
        // the signature is cleared.
        Signature signature = findSignature(index);
        if (signature == null) {
            signature = findComment(index);
        }
        if (signature == null) {
            return ERROR_WRONG_INDEX;
        }
        // Clearing SignImage makes isReadyToGen report ERROR_NOT_READY again for a necessary entry
        // and drops the entry from the request's signature array.
        signature.SignImage = null;
        signature.Image = null;
        signature.Points = null;
        return SUCCESS;
    }

    public Bitmap getSignatureBitmap(int index) {
        return decode(findSignature(index));
    }

    public Bitmap getCommentBitmap(int index) {
        return decode(findComment(index));
    }

    private static Bitmap decode(Signature signature) {
        // Null both for an unknown index and for an entry that has not been written yet.
        if (signature == null || signature.SignImage == null) {
            return null;
        }
        // SignImage holds Base64 PNG set by Signature.complete, so it is decoded without line
        // wrapping before BitmapFactory reads it.
        byte[] png = Base64.decode(signature.SignImage, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /**
     * 0 when every necessary signature and comment has been written.
     */
    public int isReadyToGen() {
        // The channel is checked before any signature, so a missing channel wins over missing
        // images.
        if (channel == null) {
            return ERROR_API_NOT_INITED;
        }
        // With no signatures or comments registered the loop finds nothing missing and the session
        // counts as ready.
        for (Signature signature : memcache.getSignatures()) {
            // Comments are judged by CommentObj's own nessesary field, read through a cast, and
            // every other entry by Signature's field.
            boolean necessary = signature instanceof CommentObj ? ((CommentObj) signature).nessesary : signature.nessesary;
            if (necessary && signature.SignImage == null) {
                return ERROR_NOT_READY;
            }
        }
        return SUCCESS;
    }

    /**
     * The signing request (JSON), or null when it is not ready or no server certificate is set.
     * With a batch signature it is a list of requests, the i-th placing each batch signature by
     * its i-th rule.
     */
    public Object genSignRequest() {
        if (isReadyToGen() != SUCCESS) {
            return null;
        }
        // The certificate is read from ConfigManager, not from this API, and an empty one means no
        // request can be encrypted.
        String certificate = ConfigManager.getInstance(context).getServerCert();
        if (certificate == null || certificate.length() == 0) {
            return null;
        }
        // The request count is the largest rule count among batch signatures; for example, batches
        // with 3 and 2 rules give 3 requests.
        int rules = 0;
        for (SignatureObj obj : memcache.getSignatureObjs()) {
            if (obj instanceof BatchSignatureObj) {
                rules = Math.max(rules, ((BatchSignatureObj) obj).signRules.size());
            }
        }
        // Without batch signatures the result is one request string; otherwise it is a list of
        // strings, so callers must check the type.
        if (rules == 0) {
            return genSignRequest(certificate);
        }
        ArrayList<String> requests = new ArrayList<>();
        for (int i = 0; i < rules; i++) {
            placeBatches(i);
            String request = genSignRequest(certificate);
            // One failed encryption discards the whole list and returns null rather than a partial
            // list.
            if (request == null) {
                requests = null;
                break;
            }
            requests.add(request);
        }
        // Restores every batch signature to its first rule so later single requests and the cache
        // see the same placement as after adding it.
        placeBatches(0);
        return requests;
    }

    private void placeBatches(int rule) {
        for (SignatureObj obj : memcache.getSignatureObjs()) {
            if (obj instanceof BatchSignatureObj) {
                java.util.List<SignRule> signRules = ((BatchSignatureObj) obj).signRules;
                // A batch with fewer rules keeps using its last one: with 2 rules, request index 2
                // picks min(2, 1) = 1.
                obj.SignRule = signRules.get(Math.min(rule, signRules.size() - 1));
            }
        }
    }

    private String genSignRequest(String certificate) {
        try {
            FormInfo form = new FormInfo();
            form.DataArray = memcache.getDatas();
            form.CachetArray = memcache.getCachets();
            form.USignArray = new ArrayList<>();
            // Only entries with an image go into the signature array; entries that are written and
            // unnecessary, or unwritten, are left out.
            for (Signature signature : memcache.getSignatures()) {
                if (signature.SignImage != null) {
                    form.USignArray.add(signature);
                }
            }
            form.Channel = channel;
            // The hash covers the Base64 text of the first document's bytes, and with no document
            // set neither number nor hash is filled in.
            if (!memcache.getOriginalContents().isEmpty()) {
                OriginalContent content = memcache.getOriginalContents().get(0);
                form.WONo = content.businessId;
                form.WOHash = SealCertOID.hash(Base64Codec.encode(content.content));
            }
            // The plain form JSON is used both for the 3DES encryption and for the SHA-256 digest,
            // so the digest is over the unencrypted form.
            byte[] formJson = form.getJsonStr().getBytes(StandardCharsets.UTF_8);
            // 24 random bytes form the 3DES key; a new key is drawn for each request, so each list
            // element has its own key.
            byte[] key = new byte[24];
            new SecureRandom().nextBytes(key);
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(certificate, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            AnySignRoot root = new AnySignRoot();
            root.EncData = Base64Codec.encode(TripleDesUtil.encryptDESede(formJson, key));
            // Only the server holding the certificate's private key can recover the 3DES key from
            // EncKey.
            root.EncKey = Base64Codec.encode(cipher.doFinal(key));
            // The serial number in hexadecimal tells the server which of its certificates
            // encrypted the key.
            root.EncCertSN = cert.getSerialNumber().toString(16);
            root.Digest = new Digest();
            root.Digest.Alg = "SHA256";
            root.Digest.Value = Base64Codec.encode(MessageDigest.getInstance("SHA-256").digest(formJson));
            return root.getJsonStr();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The written signatures and comments of this session, encrypted with the session id.
     */
    public String getCacheDatas(String sessionId) {
        if (sessionId == null || sessionId.length() == 0) {
            return null;
        }
        // Four parallel lists keep each entry's Cid, image, track and size at the same position,
        // including entries not yet written, whose image is null.
        Cache cache = new Cache();
        for (Signature signature : memcache.getSignatures()) {
            cache.Cids.add(signature.Cid);
            cache.Images.add(signature.SignImage);
            cache.Points.add(signature.Points);
            cache.Sizes.add(signature.ImageSize);
        }
        // Evidence and attachments are cached too, since they live in the memcache data list
        // rather than on the signatures.
        cache.Datas = memcache.getDatas();
        byte[] json = GsonUtil.getInstance().getJsonStr(cache, Cache.class).getBytes(StandardCharsets.UTF_8);
        // The session id's UTF-8 bytes serve directly as the 3DES key, so the same id must be
        // passed to setCacheDatas.
        return Base64Codec.encode(TripleDesUtil.encryptDESede(json, sessionId.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Restores what getCacheDatas kept into the signatures and comments set up with the same
     * indices.
     */
    public int setCacheDatas(String cacheData, String sessionId) {
        try {
            byte[] json = TripleDesUtil.decryptDESede(Base64.decode(cacheData, Base64.NO_WRAP),
                    sessionId.getBytes(StandardCharsets.UTF_8));
            Cache cache = (Cache) GsonUtil.getInstance().parseJsonStr(new String(json, StandardCharsets.UTF_8),
                    new TypeToken<Cache>() { }.getType());
            // Each cached position is matched by Cid against all current signatures and comments;
            // cached Cids with no current entry are skipped.
            for (int i = 0; i < cache.Cids.size(); i++) {
                for (Signature signature : memcache.getSignatures()) {
                    if (signature.Cid == cache.Cids.get(i)) {
                        signature.SignImage = cache.Images.get(i);
                        signature.Points = cache.Points.get(i);
                        signature.ImageSize = cache.Sizes.get(i);
                    }
                }
            }
            // The data list is replaced, not merged, so evidence added before restoring is lost.
            memcache.getDatas().clear();
            memcache.getDatas().addAll(cache.Datas);
            return SUCCESS;
        } catch (RuntimeException e) {
            return ERROR_CACHE;
        }
    }

    /**
     * What getCacheDatas keeps.
     */
    public static class Cache {
        @Expose
        public ArrayList<Integer> Cids = new ArrayList<>();
        @Expose
        public ArrayList<String> Images = new ArrayList<>();
        @Expose
        public ArrayList<PlainData> Points = new ArrayList<>();
        @Expose
        public ArrayList<ImageSize> Sizes = new ArrayList<>();
        @Expose
        public ArrayList<DataObj> Datas = new ArrayList<>();
    }

    /**
     * Starts a new signing on the same API: everything set up is forgotten.
     */
    public void resetAPI() {
        // Clears the memcache and document list but not the channel, context or listener, so the
        // same API can set up a new signing at once.
        memcache.clearAll();
        memcache.getOriginalContents().clear();
    }

    /**
     * Besides resetting, drops the result listener and the context, after which the screens cannot
     * be shown.
     */
    public void finalizeAPI() {
        resetAPI();
        memcache.setOnSignatureResultListener(null);
        context = null;
    }
}
