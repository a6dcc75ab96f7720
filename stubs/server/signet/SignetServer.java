// Stand-in for the signing server that cn.org.bjca.signet.component talks to (AppConfig SERV_URL; the
// "m2/..." protocol and the short-code service), which cannot be had here. A plain in-memory HTTP service on
// this machine, with its apps, users and enterprise seals in signet-data.json: registers users by activation
// code or identity, keeps their devices, public keys and certificates (PKCS#10 requests verified, certificates
// issued by a CA key made at start), logs devices in, hands out sign jobs (challenges, jobs that a business
// system posts through newSignJob) and verifies every returned signature against the account's certificate.
// Liveness checks are a camera service and are not rebuilt: those two calls answer that it is unavailable.
package signet;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each request runs through dispatch: app config, registration, reactivation, login and the
 * short-code lookup need no token, while every other path maps its accessToken through tokens to
 * an Account and yields null, and so a 404, when unknown. A user registered by activation code or
 * identity gets an msspID and a token, but the device stays pending until reqcert. reqcert issues
 * a certificate only for keys that useractive recorded and whose PKCS#10 verifies, and login then
 * needs a certificate and a known imei. Sign groups are checked against the certificate chosen by
 * the app's certPolicys, and batch finish marks groups signed only after every entry verifies.
 */
public class SignetServer {

    private static final Provider BC = new BouncyCastleProvider();
    private static final ASN1ObjectIdentifier RSA_KEY = PKCSObjectIdentifiers.rsaEncryption;

    private final JsonObject data;
    private final HttpServer http;
    private final KeyPair ca;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final Map<String, String> shortCodes = new ConcurrentHashMap<>();

    static class Account {
        String msspId, appId, name, mobile, org, pinDigest, signImage = "";
        JsonObject policy;
        Map<String, String> publicKeys = new HashMap<>();
        Map<String, byte[]> certs = new HashMap<>();
        List<JsonObject> devices = new ArrayList<>();
        JsonObject pendingDevice;
    }

    static class Group {
        String id, msspId, algoPolicy, signType, memo, location = "";
        boolean signed;
        List<JsonObject> items = new ArrayList<>();
    }

    /** Starts the service on a free port of this machine, with the data file's apps, users and seals. */
    public SignetServer(Path dataFile) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        ca = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base address to give the component as its SERV_URL. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** What a business system does: posts a sign job of the given items (Base64) for an account; its group id. */
    public String newSignJob(String msspId, String algoPolicy, String signType, String memo, String... items) {
        Group group = new Group();
        group.id = "G" + hex(8);
        group.msspId = msspId;
        group.algoPolicy = algoPolicy;
        group.signType = signType;
        group.memo = memo;
        group.location = "1,120,560";
        for (String item : items) {
            JsonObject o = new JsonObject();
            o.addProperty("signDataJobID", "J" + hex(8));
            o.addProperty("data", item);
            group.items.add(o);
        }
        groups.put(group.id, group);
        return group.id;
    }

    /** What the short-code service holds: a 32-character code for a scene (JSON). */
    public String newShortCode(String scene) {
        String code = hex(16);
        shortCodes.put(code, scene);
        return code;
    }

    /** The certificate issued to an account for a policy (DER), or null. */
    public byte[] certificate(String msspId, String policyId) {
        Account account = accounts.get(msspId);
        return account == null ? null : account.certs.get(policyId);
    }

    private void handle(HttpExchange exchange) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            JsonObject request = JsonParser.parseString(body.size() == 0 ? "{}" : body.toString("UTF-8")).getAsJsonObject();
            String path = exchange.getRequestURI().getPath();
            JsonObject answer = dispatch(path, request);
            byte[] out = (answer == null ? "" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject dispatch(String path, JsonObject req) throws Exception {
        if (path.equals("/WechatAppletServer/applet/v1/getDataByShortCode")) {
            JsonObject o = new JsonObject();
            String scene = shortCodes.get(str(req, "shortCode"));
            o.addProperty("status", scene == null ? 404 : 200);
            o.addProperty("message", scene == null ? "短码不存在或已失效" : "OK");
            if (scene != null) {
                JsonObject d = new JsonObject();
                d.addProperty("scene", scene);
                o.add("data", d);
            }
            return o;
        }
        switch (path) {
            case "/m2/getappconfig": {
                JsonObject app = app(str(req, "appId"));
                if (app == null) return err("0x80000002", "应用不存在");
                JsonObject o = ok();
                o.addProperty("appConfig", gson.toJson(app));
                return o;
            }
            case "/m2/regwithauthcode": {
                JsonObject code = JsonParser.parseString(new String(Base64.getDecoder().decode(str(req, "authCode")), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject user = user("authCode", str(code, "data"), null);
                if (user == null) return err("0x80001001", "激活码无效");
                return register(req, user);
            }
            case "/m2/activedevice": {
                JsonObject info = req.getAsJsonObject("userInfo");
                JsonObject user = info == null ? null : user("idCard", str(info, "idCard"), str(info, "name"));
                if (user == null || "ENTERPRISE".equals(str(req, "userType")) != !str(user, "org").isEmpty())
                    return err("0x80001003", "用户信息不存在");
                return register(req, user);
            }
            case "/m2/reactive": {
                Account a = accounts.get(str(req, "msspID"));
                if (a == null || a.certs.isEmpty()) return err("0x80002003", "账户不存在");
                addDevice(a, req.getAsJsonObject("deviceInfo"));
                return ok();
            }
            case "/m2/userlogin": {
                Account a = accounts.get(str(req, "msspID"));
                JsonObject device = req.getAsJsonObject("deviceInfo");
                if (a == null || a.certs.isEmpty() || device == null || findDevice(a, str(device, "imei")) == null)
                    return err("0x80002001", "设备未激活");
                JsonObject o = ok();
                o.addProperty("accessToken", token(a));
                o.addProperty("signImage", a.signImage);
                return o;
            }
            case "/m2/getLiveToken":
            case "/m2/liveCompareFace":
                return err("0x80004001", "活体检测服务不可用");
            default:
                break;
        }
        Account a = accounts.get(tokens.getOrDefault(str(req, "accessToken"), ""));
        if (a == null) return err("0x80000010", "令牌无效,请重新登录");
        switch (path) {
            case "/m2/useractive": {
                a.pinDigest = str(req, "encPin4Back");
                JsonObject params = req.getAsJsonObject("certParams");
                JsonObject result = new JsonObject();
                for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                    a.publicKeys.put(e.getKey(), e.getValue().getAsString());
                    String cn = a.org.isEmpty() ? a.name : a.org;
                    result.addProperty(e.getKey(), "CN=" + cn + ",OU=" + e.getKey() + ",O=Signet Stand-in");
                }
                JsonObject o = ok();
                o.add("userActiveResult", result);
                return o;
            }
            case "/m2/reqcert": {
                JsonObject certs = new JsonObject();
                for (Map.Entry<String, JsonElement> e : req.getAsJsonObject("p10Map").entrySet()) {
                    CertificationRequest p10 = CertificationRequest.getInstance(Base64.getDecoder().decode(e.getValue().getAsString()));
                    SubjectPublicKeyInfo spki = p10.getCertificationRequestInfo().getSubjectPublicKeyInfo();
                    if (!Base64.getEncoder().encodeToString(spki.getEncoded()).equals(a.publicKeys.get(e.getKey()))
                            || !verify(spki, p10.getCertificationRequestInfo().getEncoded("DER"), p10.getSignature().getOctets()))
                        return err("0x80001010", "证书请求验证失败");
                    byte[] cert = issue(p10.getCertificationRequestInfo().getSubject(), spki);
                    a.certs.put(e.getKey(), cert);
                    certs.addProperty(e.getKey(), Base64.getEncoder().encodeToString(cert));
                }
                if (a.pendingDevice != null) addDevice(a, a.pendingDevice);
                a.pendingDevice = null;
                JsonObject o = ok();
                o.add("certs", certs);
                return o;
            }
            case "/m2/getuserkeystate": {
                JsonObject o = ok();
                o.addProperty("state", "NORMAL");
                return o;
            }
            case "/m2/reqchallengesign": {
                byte[] challenge = new byte[32];
                random.nextBytes(challenge);
                String id = newSignJob(a.msspId, str(req, "algoPolicy"), str(req, "signType"), str(req, "memo"),
                        Base64.getEncoder().encodeToString(challenge));
                return signInit(groups.get(id));
            }
            case "/m2/signinit": {
                Group g = groups.get(str(req, "signDataGroupId"));
                if (g == null || !g.msspId.equals(a.msspId) || g.signed) return err("0x80003002", "签名任务不存在或已签署");
                return signInit(g);
            }
            case "/m2/signdatafinish": {
                Group g = groups.get(str(req, "signDataGroupId"));
                if (g == null || !g.msspId.equals(a.msspId)) return err("0x80003002", "签名任务不存在或已签署");
                JsonArray out = new JsonArray();
                for (JsonElement e : req.getAsJsonArray("signDataInfos")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject checked = finish(a, g, str(item, "signDataJobID"), str(item, "signature"));
                    if (checked == null) return err("0x80003001", "签名验证失败");
                    out.add(checked);
                }
                g.signed = true;
                JsonObject o = ok();
                o.addProperty("signDataGroupId", g.id);
                o.add("signDataInfos", out);
                return o;
            }
            case "/m2/batchSignInit": {
                JsonArray list = new JsonArray();
                for (JsonElement e : req.getAsJsonArray("signDataGroupIdList")) {
                    Group g = groups.get(e.getAsString());
                    if (g == null || !g.msspId.equals(a.msspId) || g.signed) return err("0x80003002", "签名任务不存在或已签署");
                    JsonObject bean = signInit(g);
                    bean.remove("errCode");
                    bean.remove("errMsg");
                    bean.add("signDataInfo", bean.remove("signDataInfos").getAsJsonArray().get(0));
                    list.add(bean);
                }
                JsonObject o = ok();
                o.add("batchUserSignDataGroupInitList", list);
                return o;
            }
            case "/m2/batchSignDataFinish": {
                JsonArray out = new JsonArray();
                List<Group> done = new ArrayList<>();
                for (JsonElement e : req.getAsJsonArray("signDataFinishList")) {
                    JsonObject entry = e.getAsJsonObject();
                    Group g = groups.get(str(entry, "signDataGroupId"));
                    JsonObject detail = entry.getAsJsonObject("clientSignDataDetail");
                    JsonObject checked = g == null || !g.msspId.equals(a.msspId) ? null
                            : finish(a, g, str(detail, "signDataJobID"), str(detail, "signature"));
                    if (checked == null) return err("0x80003001", "签名验证失败");
                    JsonObject res = new JsonObject();
                    res.addProperty("signDataGroupId", g.id);
                    res.add("serverSignDataDetail", checked);
                    out.add(res);
                    done.add(g);
                }
                for (Group g : done) g.signed = true;
                JsonObject o = ok();
                o.add("userSignDataFinishResList", out);
                return o;
            }
            case "/m2/getdevicelist": {
                JsonObject o = ok();
                JsonArray list = new JsonArray();
                for (JsonObject d : a.devices) {
                    JsonObject copy = d.deepCopy();
                    copy.addProperty("mobile", a.mobile);
                    list.add(copy);
                }
                o.add("devices", list);
                return o;
            }
            case "/m2/removeuserdevice": {
                JsonObject d = null;
                for (JsonObject x : a.devices) if (str(x, "id").equals(str(req, "deviceID"))) d = x;
                if (d == null) return err("0x80002002", "设备不存在");
                a.devices.remove(d);
                return ok();
            }
            case "/m2/getenterpriseseal": {
                JsonArray seals = a.org.isEmpty() ? null : data.getAsJsonObject("enterprises").getAsJsonArray(a.org);
                if (seals == null) return err("0x80005001", "非企业用户");
                JsonArray list = new JsonArray();
                for (JsonElement e : seals) {
                    JsonObject s = new JsonObject();
                    s.addProperty("imageID", str(e.getAsJsonObject(), "imageID"));
                    s.addProperty("name", str(e.getAsJsonObject(), "name"));
                    list.add(s);
                }
                JsonObject o = ok();
                o.addProperty("name", a.org);
                o.add("enterpriseSeal", list);
                return o;
            }
            case "/m2/getenterprisesealimage": {
                JsonArray seals = a.org.isEmpty() ? new JsonArray() : data.getAsJsonObject("enterprises").getAsJsonArray(a.org);
                for (JsonElement e : seals) {
                    if (str(e.getAsJsonObject(), "imageID").equals(str(req, "imageID"))) {
                        JsonObject o = ok();
                        o.addProperty("image", str(e.getAsJsonObject(), "image"));
                        return o;
                    }
                }
                return err("0x80005002", "印章不存在");
            }
            case "/m2/getsignlocation": {
                Group g = groups.get(str(req, "id"));
                if (g == null || !g.msspId.equals(a.msspId)) return err("0x80003003", "单据不存在");
                JsonObject o = ok();
                o.addProperty("docuStatus", g.signed ? "SIGNED" : "UNSIGNED");
                o.addProperty("location", g.location);
                o.addProperty("viewURL", url() + "docs/" + g.id);
                o.addProperty("image", a.signImage);
                return o;
            }
            case "/m/updatepersonalseal": {
                if (str(req, "image").isEmpty()) return err("0x80005003", "签名图片为空");
                a.signImage = str(req, "image");
                return ok();
            }
            default:
                return null;
        }
    }

    private JsonObject register(JsonObject req, JsonObject user) {
        JsonObject app = app(str(req, "appId"));
        if (app == null) return err("0x80000002", "应用不存在");
        Account a = new Account();
        a.org = str(user, "org");
        a.msspId = (a.org.isEmpty() ? "PER_" : "ENA_") + hex(12);
        a.appId = str(req, "appId");
        a.name = str(user, "name");
        a.mobile = str(user, "mobile");
        a.policy = app;
        a.pendingDevice = req.getAsJsonObject("deviceInfo");
        accounts.put(a.msspId, a);
        JsonObject o = ok();
        o.addProperty("msspID", a.msspId);
        o.addProperty("accessToken", token(a));
        o.addProperty("name", a.name);
        o.addProperty("mobile", a.mobile);
        o.addProperty("appPolicy", gson.toJson(app));
        return o;
    }

    private JsonObject signInit(Group g) {
        JsonObject o = ok();
        o.addProperty("algoPolicy", g.algoPolicy);
        o.addProperty("signType", g.signType);
        o.addProperty("dataType", "DATA");
        o.addProperty("memo", g.memo);
        o.addProperty("signDataGroupId", g.id);
        JsonArray items = new JsonArray();
        for (JsonObject item : g.items) {
            JsonObject copy = new JsonObject();
            copy.addProperty("signDataJobID", str(item, "signDataJobID"));
            copy.addProperty("data", str(item, "data"));
            items.add(copy);
        }
        o.add("signDataInfos", items);
        return o;
    }

    /** Verifies one item's signature with the account's certificate for the group's algorithm and sign type. */
    private JsonObject finish(Account a, Group g, String jobId, String signature) throws Exception {
        JsonObject item = null;
        for (JsonObject x : g.items) if (str(x, "signDataJobID").equals(jobId)) item = x;
        byte[] cert = a.certs.get(policyId(a, g.algoPolicy, g.signType));
        if (item == null || cert == null || signature.isEmpty()) return null;
        SubjectPublicKeyInfo spki = Certificate.getInstance(cert).getSubjectPublicKeyInfo();
        if (!verify(spki, Base64.getDecoder().decode(str(item, "data")), Base64.getDecoder().decode(signature))) return null;
        item.addProperty("signature", signature);
        JsonObject o = new JsonObject();
        o.addProperty("signDataJobID", jobId);
        o.addProperty("signature", signature);
        o.addProperty("errCode", "0");
        o.addProperty("businessId", "B" + hex(8));
        return o;
    }

    private String policyId(Account a, String algoPolicy, String signType) {
        for (JsonElement e : a.policy.getAsJsonArray("certPolicys")) {
            JsonObject p = e.getAsJsonObject();
            if (algoPolicy.toUpperCase().contains(str(p, "algoPolicy").toUpperCase()) && str(p, "signType").equalsIgnoreCase(signType))
                return str(p, "id");
        }
        return "";
    }

    private boolean verify(SubjectPublicKeyInfo spki, byte[] data, byte[] signature) throws Exception {
        boolean rsa = spki.getAlgorithm().getAlgorithm().equals(RSA_KEY);
        PublicKey key = rsa ? KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(spki.getEncoded()))
                : KeyFactory.getInstance("EC", BC).generatePublic(new X509EncodedKeySpec(spki.getEncoded()));
        Signature verifier = rsa ? Signature.getInstance("SHA256withRSA") : Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(key);
        verifier.update(data);
        try {
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    private byte[] issue(X500Name subject, SubjectPublicKeyInfo spki) throws Exception {
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(new BigInteger(64, random)));
        tbs.setIssuer(new X500Name("CN=Signet Stand-in CA"));
        tbs.setSubject(subject);
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 60000)));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365L * 86400000)));
        tbs.setSubjectPublicKeyInfo(spki);
        tbs.setSignature(algorithm);
        TBSCertificate certificate = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(ca.getPrivate());
        signer.update(certificate.getEncoded("DER"));
        return new DERSequence(new org.bouncycastle.asn1.ASN1Encodable[]{certificate, algorithm, new DERBitString(signer.sign())}).getEncoded("DER");
    }

    private void addDevice(Account a, JsonObject device) {
        if (device == null || findDevice(a, str(device, "imei")) != null) return;
        JsonObject d = device.deepCopy();
        d.addProperty("id", "D" + hex(6));
        d.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        a.devices.add(d);
    }

    private JsonObject findDevice(Account a, String imei) {
        for (JsonObject d : a.devices) if (str(d, "imei").equals(imei)) return d;
        return null;
    }

    private JsonObject app(String appId) {
        JsonObject apps = data.getAsJsonObject("apps");
        return appId != null && apps.has(appId) ? apps.getAsJsonObject(appId) : null;
    }

    private JsonObject user(String field, String value, String name) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!value.isEmpty() && str(u, field).equals(value) && (name == null || str(u, "name").equals(name))) return u;
        }
        return null;
    }

    private String token(Account a) {
        String token = hex(16);
        tokens.put(token, a.msspId);
        return token;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject ok() {
        return err("0", "成功");
    }

    private static JsonObject err(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errCode", code);
        o.addProperty("errMsg", msg);
        return o;
    }
}
