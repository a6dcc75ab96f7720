// Stand-in for the CA's co-signing certificate service (the "coss" service behind CossApi's URL and
// the app's getAuthCode / queryUserInfo / getCertInfo calls), which cannot be had here. A plain
// in-memory HTTP service on this machine: issues auth codes to the portal's users (HMAC-SHA256
// signed requests), registers the client's half of a co-signed SM2 key and issues its certificate
// (signed by a CA key made at start), logs the key in, runs sign jobs (init / finish, completing
// and verifying the co-signature, so a wrong PIN is refused) and keeps the handwritten sign image.
package ca;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import portal.PortalServer;

public class CaServer {

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2);
    private static final BigInteger N = SM2.getN();
    private static final byte[] USER_ID = "1234567812345678".getBytes();
    private static final String POLICY = "{\"certPolicys\":[{\"id\":\"1\",\"algoPolicy\":\"SM2\",\"keyLength\":256,"
            + "\"usePINPolicy\":\"USE\",\"certGenType\":\"COORDINATION\",\"signType\":\"SIGN\"}]}";

    static class User {
        String msspId, uniqueId, name, keyId, image, autoSignRegion;
    }

    /** The service's half of a key: d2, the key pair's public key and its certificate. */
    static class Key {
        String keyId, msspId, imei;
        BigInteger d2;
        ECPoint pub;
        Certificate cert;
    }

    /** A co-signature in progress: the service's nonce k2 and the message signed. */
    static class Job {
        String id, msspId, name, policyId, status = "UNSIGN", signature;
        byte[] data;
        BigInteger k2;
        Key key;
    }

    /** Validity of the certificates issued from now on; one ending within 30 days logs in as TEMPORARY. */
    public volatile int validityDays = 365;

    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final String hmacSecret;
    private final HttpServer http;
    private final BigInteger caKey = random();
    private final X500Name caName = new X500Name("CN=Coss Stand-in CA");
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Key> keys = new HashMap<>();
    private final Map<String, Job> jobs = new LinkedHashMap<>();

    /**
     * @param hmacSecret the secret the app's service calls are signed with (SignUtils)
     */
    public CaServer(int port, String hmacSecret) throws Exception {
        this(URI.create("http://127.0.0.1:" + port), hmacSecret);
    }

    /**
     * Serves on the address's host (as this JVM resolves it) and port; https takes the key that PortalServer does.
     */
    public CaServer(URI at, String hmacSecret) throws Exception {
        this.hmacSecret = hmacSecret;
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(at.getHost()), at.getPort());
        if ("https".equals(at.getScheme())) {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(PortalServer.tls()));
            http = https;
        } else
            http = HttpServer.create(address, 0);
        http.createContext("/coss/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * What a business system does: a job asking the user to sign data; returns its id.
     */
    public synchronized String createSignJob(String msspId, String name, byte[] data) {
        Job job = new Job();
        job.id = UUID.randomUUID().toString().replace("-", "");
        job.msspId = msspId;
        job.name = name;
        job.data = data;
        jobs.put(job.id, job);
        return job.id;
    }

    /**
     * The signature of a signed job (DER, verified against the user's certificate), else null.
     */
    public synchronized String signatureOf(String jobId) {
        return jobs.get(jobId).signature;
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring("/coss".length());
            JsonObject req = JsonParser.parseString(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            Object answer;
            synchronized (this) {
                answer = answer(path, req);
            }
            byte[] body = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; )
            buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", 200);
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(int status, String message) {
        Map<String, Object> m = new HashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Object answer(String path, JsonObject req) throws Exception {
        if (path.startsWith("/service/v1/")) {
            if (!signed(req))
                return fail(401, "签名验证失败");
            switch (path) {
                case "/service/v1/getAuthCode": {
                    User u = user(str(req, "uniqueId"));
                    String code = String.format("%08d", random.nextInt(100000000));
                    authCodes.put(code, u.msspId);
                    Map<String, Object> d = new HashMap<>();
                    d.put("authCode", code);
                    d.put("code", code);
                    return ok(d);
                }
                case "/service/v1/queryUserInfo": {
                    User u = user(str(req, "uniqueId"));
                    Map<String, Object> d = new HashMap<>();
                    d.put("msspId", u.msspId);
                    d.put("uniqueId", u.uniqueId);
                    return ok(d);
                }
                case "/service/v1/getCertInfo": {
                    Certificate c = Certificate.getInstance(Base64.getDecoder().decode(str(req, "cert")));
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Map<String, Object> d = new HashMap<>();
                    d.put("certCN", c.getSubject().toString().replaceFirst("^CN=", ""));
                    d.put("serialNumber", c.getSerialNumber().getValue().toString(16).toUpperCase());
                    d.put("beginTime", f.format(c.getStartDate().getDate()));
                    d.put("endTime", f.format(c.getEndDate().getDate()));
                    return ok(d);
                }
            }
            return fail(404, "未知接口");
        }
        switch (path) {
            case "/mobile/v1/regwithauthcode":
            case "/mobile/v1/regWithAuthCodeWithIdenVerify": {
                String msspId = authCodes.remove(str(req, "authCode"));
                if (msspId == null)
                    return fail(89001001, "激活码无效");
                User u = users.get(msspId);
                if (req.has("userName") && !u.name.equals(str(req, "userName"))) {
                    authCodes.put(str(req, "authCode"), msspId);
                    return fail(89001002, "用户信息不符");
                }
                return ok(session(u));
            }
            case "/mobile/v1/genkey": {
                User u = users.get(sessions.get(str(req, "accessToken")));
                if (u == null)
                    return fail(89002001, "会话无效");
                String keyId = UUID.randomUUID().toString().replace("-", "");
                jobs.values().removeIf(j -> j.id.startsWith("reqcert") && u.msspId.equals(j.msspId));
                JsonArray out = new JsonArray();
                for (JsonElement e : JsonParser.parseString(str(req, "data")).getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    Key k = new Key();
                    k.keyId = keyId;
                    k.msspId = u.msspId;
                    k.d2 = random();
                    ECPoint p1 = SM2.getCurve().decodePoint(Base64.getDecoder().decode(str(p, "clientSecret")));
                    k.pub = p1.multiply(k.d2.modInverse(N)).subtract(SM2.getG()).normalize();
                    Job job = job(k, u.msspId, "reqcert", randomBytes());
                    job.policyId = str(p, "id");
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(p, "id"));
                    o.addProperty("signParam", b64(SM2.getG().multiply(job.k2).getEncoded(false)));
                    o.addProperty("hash", b64(digest(k.pub, job.data)));
                    out.add(o);
                }
                Map<String, Object> d = new HashMap<>();
                d.put("keyId", keyId);
                d.put("data", out.toString());
                return ok(d);
            }
            case "/mobile/v1/reqcert": {
                User u = users.get(sessions.get(str(req, "accessToken")));
                if (u == null)
                    return fail(89002001, "会话无效");
                JsonArray out = new JsonArray();
                for (JsonElement e : JsonParser.parseString(str(req, "data")).getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    Job job = proofJob(u.msspId, str(p, "id"));
                    if (job == null || complete(job, str(p, "clientSign")) == null)
                        return fail(89005010, "PIN码错误");
                    Key k = job.key;
                    k.cert = issue(u.name, k.pub);
                    keys.put(k.keyId, k);
                    u.keyId = k.keyId;
                    jobs.remove(job.id);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(p, "id"));
                    o.addProperty("cert", b64(k.cert.getEncoded()));
                    o.addProperty("certStatus", "VALID");
                    out.add(o);
                }
                Map<String, Object> d = new HashMap<>();
                d.put("data", out.toString());
                return ok(d);
            }
            case "/mobile/v1/userlogin":
            case "/mobile/v1/authentication": {
                Key k = keys.get(str(req, "keyId"));
                User u = users.get(str(req, "msspId"));
                if (k == null || u == null || !k.keyId.equals(u.keyId))
                    return fail(89004040, "证书不存在，请重新下载证书");
                if (new Date().after(k.cert.getEndDate().getDate()))
                    return fail(89004042, "证书已过期");
                if (path.endsWith("userlogin")) {
                    Map<String, Object> d = session(u);
                    boolean ending = k.cert.getEndDate().getDate().getTime() - System.currentTimeMillis() < 30L * 24 * 3600 * 1000;
                    d.put("certStatus", ending ? "TEMPORARY" : "VALID");
                    return ok(d);
                }
                Job job = job(k, u.msspId, "authentication", randomBytes());
                Map<String, Object> d = new HashMap<>();
                d.put("signJobId", job.id);
                d.put("dataType", "HASH");
                d.put("signType", "SIGN");
                d.put("algoPolicy", "SM2");
                d.put("signParame", b64(SM2.getG().multiply(job.k2).getEncoded(false)));
                d.put("waitSignJobHash", b64(digest(k.pub, job.data)));
                return ok(d);
            }
            case "/mobile/v1/signConfirm": {
                Job job = jobs.get(str(req, "signJobId"));
                if (job == null || job.key == null || !job.key.keyId.equals(str(req, "keyId")))
                    return fail(89006001, "签名任务不存在");
                if (complete(job, str(req, "signature")) == null)
                    return fail(89005010, "PIN码错误");
                jobs.remove(job.id);
                return ok(session(users.get(job.msspId)));
            }
            case "/mobile/v1/signinit": {
                User u = users.get(sessions.get(str(req, "accessToken")));
                Job job = jobs.get(str(req, "signJobId"));
                if (u == null)
                    return fail(89002001, "会话无效");
                if (job == null || !u.msspId.equals(job.msspId) || !"UNSIGN".equals(job.status))
                    return fail(89006001, "签名任务不存在或已签署");
                job.key = keys.get(u.keyId);
                job.k2 = random();
                Map<String, Object> d = new HashMap<>();
                d.put("data", b64(job.data));
                d.put("dataType", "CLEAR_DATA");
                d.put("signParame", b64(SM2.getG().multiply(job.k2).getEncoded(false)));
                d.put("algoPolicy", "SM2");
                d.put("signType", "SIGN");
                d.put("memo", job.name);
                return ok(d);
            }
            case "/mobile/v1/signfinish": {
                User u = users.get(sessions.get(str(req, "accessToken")));
                Job job = jobs.get(str(req, "signJobId"));
                if (u == null || job == null || job.k2 == null || !u.msspId.equals(job.msspId))
                    return fail(89006001, "签名任务不存在");
                String signature = complete(job, str(req, "clientSignature"));
                job.k2 = null;
                if (signature == null)
                    return fail(89005010, "PIN码错误");
                job.status = "SIGNED";
                job.signature = signature;
                Map<String, Object> d = new HashMap<>();
                d.put("signature", signature);
                return ok(d);
            }
            case "/mobile/v1/getSignDataList": {
                User u = users.get(sessions.get(str(req, "accessToken")));
                if (u == null)
                    return fail(89002001, "会话无效");
                String status = req.has("status") ? str(req, "status") : "UNSIGN";
                List<Map<String, Object>> all = new ArrayList<>();
                for (Job j : jobs.values())
                    if (u.msspId.equals(j.msspId) && j.name != null && status.equals(j.status)) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("signJobId", j.id);
                        m.put("dataName", j.name);
                        m.put("status", j.status);
                        all.add(m);
                    }
                int size = Math.max(1, req.get("pageSize").getAsInt()), page = Math.max(1, req.get("pageNum").getAsInt());
                List<Map<String, Object>> list = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
                Map<String, Object> d = new HashMap<>();
                d.put("signList", list);
                d.put("pageNum", page);
                d.put("pageSize", size);
                d.put("currentNum", list.size());
                d.put("totalNum", all.size());
                d.put("totalPage", (all.size() + size - 1) / size);
                return ok(d);
            }
            case "/mobile/v1/getSignImage":
            case "/mobile/v1/collectSignImage":
            case "/mobile/v1/updatePerAutoSignRegion": {
                User u = users.get(sessions.get(str(req, "accessToken")));
                if (u == null)
                    return fail(89002001, "会话无效");
                Map<String, Object> d = new HashMap<>();
                if (path.endsWith("getSignImage")) {
                    if (u.image == null)
                        return null;
                    d.put("signImage", u.image);
                } else if (path.endsWith("collectSignImage")) {
                    u.image = str(req, "image");
                    d.put("collectMessage", "设置手写签章成功");
                } else {
                    u.autoSignRegion = str(req, "timeRegion");
                }
                return ok(d);
            }
        }
        return fail(404, "未知接口");
    }

    private boolean signed(JsonObject req) throws Exception {
        TreeMap<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : req.entrySet())
            if (!"signature".equals(e.getKey()))
                fields.put(e.getKey(), e.getValue().getAsString());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet())
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(hmacSecret.getBytes(), "HmacSHA256"));
        return b64(mac.doFinal(sb.toString().getBytes())).equals(str(req, "signature"));
    }

    private User user(String uniqueId) {
        for (User u : users.values())
            if (u.uniqueId.equals(uniqueId))
                return u;
        User u = new User();
        u.uniqueId = uniqueId;
        u.name = uniqueId;
        u.msspId = "MSSP" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
        users.put(u.msspId, u);
        return u;
    }

    private Map<String, Object> session(User u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.msspId);
        Map<String, Object> d = new HashMap<>();
        d.put("accessToken", token);
        d.put("msspId", u.msspId);
        d.put("name", u.name);
        d.put("policy", POLICY);
        return d;
    }

    private Job job(Key k, String msspId, String kind, byte[] data) {
        Job job = new Job();
        job.id = kind + UUID.randomUUID();
        job.msspId = msspId;
        job.key = k;
        job.k2 = random();
        job.data = data;
        jobs.put(job.id, job);
        return job;
    }

    private Job proofJob(String msspId, String policyId) {
        for (Job j : jobs.values())
            if (j.id.startsWith("reqcert") && msspId.equals(j.msspId) && policyId.equals(j.policyId))
                return j;
        return null;
    }

    /**
     * Completes the client's part "r;s1;s2" with d2 and k2: s = d2*(s1*k2 + s2) - r; returns the
     * Base64 DER signature if it verifies for the key's public key and the job's data, else null.
     */
    private String complete(Job job, String clientSign) {
        try {
            String[] parts = clientSign.split(";");
            BigInteger r = new BigInteger(1, Base64.getDecoder().decode(parts[0]));
            BigInteger s1 = new BigInteger(1, Base64.getDecoder().decode(parts[1]));
            BigInteger s2 = new BigInteger(1, Base64.getDecoder().decode(parts[2]));
            BigInteger s = job.key.d2.multiply(s1.multiply(job.k2).add(s2)).subtract(r).mod(N);
            byte[] der = StandardDSAEncoding.INSTANCE.encode(N, r, s);
            SM2Signer verifier = new SM2Signer();
            verifier.init(false, new ParametersWithID(new ECPublicKeyParameters(job.key.pub, DOMAIN), USER_ID));
            verifier.update(job.data, 0, job.data.length);
            return verifier.verifySignature(der) ? b64(der) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private Certificate issue(String name, ECPoint pub) throws Exception {
        AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
        V3TBSCertificateGenerator gen = new V3TBSCertificateGenerator();
        gen.setSerialNumber(new ASN1Integer(new BigInteger(64, random)));
        gen.setSignature(sigAlg);
        gen.setIssuer(caName);
        gen.setSubject(new X500Name("CN=" + name));
        gen.setStartDate(new Time(new Date()));
        gen.setEndDate(new Time(new Date(System.currentTimeMillis() + validityDays * 24L * 3600 * 1000)));
        gen.setSubjectPublicKeyInfo(new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey,
                GMObjectIdentifiers.sm2p256v1), pub.getEncoded(false)));
        TBSCertificate tbs = gen.generateTBSCertificate();
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ECPrivateKeyParameters(caKey, DOMAIN));
        byte[] der = tbs.getEncoded();
        signer.update(der, 0, der.length);
        return Certificate.getInstance(new DERSequence(new ASN1Encodable[]{tbs, sigAlg, new DERBitString(signer.generateSignature())}));
    }

    /** SM2's e = SM3(Z || data) for public key p with the default user id. */
    private static byte[] digest(ECPoint p, byte[] data) {
        SM3Digest d = new SM3Digest();
        d.update(new byte[]{0, (byte) (USER_ID.length * 8)}, 0, 2);
        d.update(USER_ID, 0, USER_ID.length);
        for (BigInteger v : new BigInteger[]{SM2.getCurve().getA().toBigInteger(), SM2.getCurve().getB().toBigInteger(),
                SM2.getG().getAffineXCoord().toBigInteger(), SM2.getG().getAffineYCoord().toBigInteger(),
                p.getAffineXCoord().toBigInteger(), p.getAffineYCoord().toBigInteger()})
            d.update(BigIntegers.asUnsignedByteArray(32, v), 0, 32);
        byte[] z = new byte[32];
        d.doFinal(z, 0);
        d.update(z, 0, 32);
        d.update(data, 0, data.length);
        byte[] e = new byte[32];
        d.doFinal(e, 0);
        return e;
    }

    private BigInteger random() {
        return BigIntegers.createRandomInRange(BigInteger.ONE, N.subtract(BigInteger.ONE), random);
    }

    private byte[] randomBytes() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return b;
    }

    private static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }
}
