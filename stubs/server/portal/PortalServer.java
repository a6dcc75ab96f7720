/*
 * Stand-in for the portal's servers, which can't be had here: the portal API under /unionportal-api/ (AppConfig.apiBaseUrl),
 * the identity service under /am/ (token check, logout, the OAuth sign-in page that sends the browser back to redirect_uri
 * with a code) and the to-do / notice service under /upw/ (app.network.ApiService's fixed portal.example:9091 paths).
 * Test code only (a test source root, not compiled into the app). It works on the plain data file portal-data.json beside
 * it, held in memory for the server's life: it checks passwords, captchas, codes and tokens, pages, searches, filters,
 * marks read and returns what was saved. Started in-process by tests: PortalServer.start("https://portal.example:9091").
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PortalServer implements AutoCloseable {
    static final String API = "/unionportal-api/";
    static final long TOKEN_LIFE = 2 * 3600_000L, CODE_LIFE = 300_000L;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject db;
    final Map<String, String[]> sessions = new HashMap<>(); // token -> account, expiry
    final Map<String, String[]> codes = new HashMap<>();    // OAuth code -> account, expiry
    public final Map<String, String> captchas = new HashMap<>(); // captcha key -> text (what its image shows)
    final Map<String, String> qrLogins = new HashMap<>();   // scanned QR code -> account
    final List<String> ocrTokens = new ArrayList<>();       // tokens of the OCR service (aip.baidubce.com)
    final Map<String, Reply> uploads = new HashMap<>();     // uploaded file's name under files/ -> its content
    public final JsonArray usage = new JsonArray(); // the app visits reported (appAuth/addApplyUseMonitor)
    final List<HttpServer> servers = new ArrayList<>();
    final SecureRandom random = new SecureRandom();

    /** Reads the data file (system property portal.data, else stubs/server/portal/portal-data.json). */
    public PortalServer() throws IOException {
        db = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("portal.data",
                "stubs/server/portal/portal-data.json")))).getAsJsonObject();
    }

    /** Serves on each URL's host (as this JVM resolves it) and port (0: a free one); https takes portal.keystore. */
    public static PortalServer start(String... urls) throws Exception {
        PortalServer s = new PortalServer();
        for (String u : urls) s.listen(URI.create(u));
        return s;
    }

    void listen(URI u) throws Exception {
        InetSocketAddress at = new InetSocketAddress(InetAddress.getByName(u.getHost()), u.getPort());
        HttpServer server;
        if ("https".equals(u.getScheme())) {
            HttpsServer https = HttpsServer.create(at, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server = https;
        } else server = HttpServer.create(at, 0);
        server.createContext("/", this::handle);
        server.start();
        servers.add(server);
    }

    public static SSLContext tls() throws Exception {
        char[] pass = System.getProperty("portal.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("portal.keystore", "target/portal-tls.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** The port that listener i is bound to. */
    public int port(int i) {
        return servers.get(i).getAddress().getPort();
    }

    @Override
    public void close() {
        for (HttpServer s : servers) s.stop(0);
    }

    // ---- HTTP plumbing ----

    static final class Reply {
        int status = 200;
        String type = "application/json;charset=UTF-8", location;
        byte[] body = new byte[0];
    }

    void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> p = params(ex);
            synchronized (this) {
                r = route(ex, ex.getRequestURI().getPath(), p);
            }
        } catch (Exception e) {
            r = json(500, envelope(500, false, String.valueOf(e), JsonNull.INSTANCE));
        }
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        ex.getResponseBody().write(r.body);
        ex.close();
    }

    /** Query and body parameters together: form fields, or the members of a JSON object body. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] raw = ex.getRequestBody().readAllBytes();
        ex.setAttribute("body", raw);
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) return p;
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        } else form(body, p);
        return p;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    Reply json(int status, JsonElement body) {
        Reply r = new Reply();
        r.status = status;
        r.body = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    Reply bytes(String type, byte[] body) {
        Reply r = new Reply();
        r.type = type;
        r.body = body;
        return r;
    }

    Reply redirect(String location) {
        Reply r = new Reply();
        r.status = 302;
        r.location = location;
        return r;
    }

    static JsonObject envelope(int code, boolean success, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    Reply ok(JsonElement data) {
        return json(200, envelope(200, true, "操作成功", data));
    }

    Reply fail(String msg) {
        return json(200, envelope(400, false, msg, JsonNull.INSTANCE));
    }

    /** The upw service's envelope: result and message in place of data and msg. */
    Reply upw(boolean success, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", success ? 200 : 500);
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("result", result);
        return json(200, o);
    }

    // ---- routes ----

    Reply route(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        if (path.startsWith(API)) return api(ex, path.substring(API.length()), p);
        if (path.equals("/oauth/2.0/token") || path.startsWith("/rest/2.0/ocr/v1/")) return ocr(path, p);
        switch (path) {
            case "/am/oauth2/authorize": return authorize(ex.getRequestMethod(), p);
            case "/am/custom/editPswd.html": return edit("password", ex.getRequestMethod(), p);
            case "/am/custom/editPhone.html": return edit("phone", ex.getRequestMethod(), p);
            case "/am/identity/isTokenValid": {
                boolean valid = account(p.get("tokenid")) != null;
                return json(200, envelope(200, valid, valid ? "token有效" : "token无效", new JsonPrimitive(valid)));
            }
            case "/am/identity/logout":
                return json(200, envelope(200, sessions.remove(String.valueOf(p.get("subjectid"))) != null, "退出登录", JsonNull.INSTANCE));
            case "/upw/sys/toDoTasks/api/getMyTasklist": {
                String who = upwUser(p);
                if (who == null) return upw(false, "token无效", JsonNull.INSTANCE);
                List<JsonObject> mine = select("tasks", t -> who.equals(str(t, "loginName")));
                mine.sort(Comparator.comparing((JsonObject t) -> str(t, "createTime")).reversed());
                return upw(true, "查询成功", page(mine, num(p, "pageNo", 1), num(p, "pageSize", 10)));
            }
            case "/upw/sys/notice/api/getMyAnnouncementSend": {
                String who = upwUser(p);
                if (who == null) return upw(false, "token无效", JsonNull.INSTANCE);
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject n : select("notices", n -> n.getAsJsonArray("users").contains(new JsonPrimitive(who)))) {
                    JsonObject m = n.deepCopy();
                    m.remove("users");
                    m.remove("readBy");
                    m.addProperty("id", str(n, "anntId") + "-" + who);
                    m.addProperty("userId", who);
                    m.addProperty("readFlag", n.getAsJsonArray("readBy").contains(new JsonPrimitive(who)) ? "1" : "0");
                    mine.add(m);
                }
                mine.sort(Comparator.comparing((JsonObject n) -> str(n, "sendTime")).reversed());
                return upw(true, "查询成功", page(mine, num(p, "pageNo", 1), num(p, "pageSize", 10)));
            }
            case "/upw/sys/notice/api/editByAnntIdAndUserId": {
                String who = upwUser(p);
                if (who == null) return upw(false, "token无效", JsonNull.INSTANCE);
                List<JsonObject> n = select("notices", x -> str(x, "anntId").equals(p.get("anntId"))
                        && x.getAsJsonArray("users").contains(new JsonPrimitive(who)));
                if (n.isEmpty()) return upw(false, "未找到该通知", JsonNull.INSTANCE);
                JsonArray readBy = n.get(0).getAsJsonArray("readBy");
                if (!readBy.contains(new JsonPrimitive(who))) readBy.add(who);
                return upw(true, "已阅", new JsonPrimitive(p.get("anntId")));
            }
            default: {
                JsonElement page = db.getAsJsonObject("pages").get(path);
                if (page == null) return json(404, envelope(404, false, "没有找到 " + path, JsonNull.INSTANCE));
                return html(page.getAsString());
            }
        }
    }

    /**
     * The OCR service (aip.baidubce.com), a plain stand-in with no recognition engine: the token endpoint issues a token
     * to a client-credentials request; an OCR request with an issued token and a readable image recognises no words.
     */
    Reply ocr(String path, Map<String, String> p) throws IOException {
        JsonObject o = new JsonObject();
        if (path.equals("/oauth/2.0/token")) {
            // Any client_id and client_secret get a token in this stub, as long as both are
            // present; the real OCR token endpoint checks them against a registered application
            // and refuses unknown ones.
            if (!"client_credentials".equals(p.get("grant_type")) || p.get("client_id") == null || p.get("client_secret") == null) {
                o.addProperty("error", "invalid_client");
                return json(401, o);
            }
            String t = randomText("0123456789abcdef", 32);
            // An issued token stays valid for the server's whole life, because nothing ever
            // removes it from ocrTokens and expires_in is never enforced; the real service rejects
            // a token once its lifetime has passed.
            ocrTokens.add(t);
            o.addProperty("access_token", t);
            // The reply holds only access_token and expires_in, while the real token endpoint also
            // returns further fields such as refresh_token and scope.
            o.addProperty("expires_in", 2592000);
            return json(200, o);
        }
        String image = p.getOrDefault("image", "");
        if (!ocrTokens.contains(p.get("access_token"))) {
            o.addProperty("error_code", 110);
            o.addProperty("error_msg", "Access token invalid or no longer valid");
        } else if (image.isEmpty() || ImageIO.read(new java.io.ByteArrayInputStream(Base64.getMimeDecoder().decode(image))) == null) {
            o.addProperty("error_code", 216201);
            o.addProperty("error_msg", "image format error");
        } else {
            o.addProperty("log_id", random.nextLong() & Long.MAX_VALUE);
            o.addProperty("words_result_num", 0);
            o.add("words_result", new JsonObject());
        }
        return json(200, o);
    }

    Reply api(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "blade-auth/oauth/captcha": {
                String key = UUID.randomUUID().toString(), text = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
                captchas.put(key, text);
                JsonObject c = new JsonObject();
                c.addProperty("key", key);
                c.addProperty("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(text, 100, 40, 0xF2F2F2, 0x1F4E9C)));
                return json(200, c);
            }
            case "appAuth/oauth/accountLogin": {
                String text = captchas.remove(String.valueOf(p.get("key")));
                if (text == null || !text.equalsIgnoreCase(p.get("code"))) return fail("验证码错误");
                JsonObject u = checkPassword(p.get("username"), p.get("password"));
                return u == null ? fail("用户名或密码错误") : loginInfo(u);
            }
            case "appAuth/oauth/smsLogin": {
                List<JsonObject> u = select("users", x -> str(x, "phone").equals(p.get("username")));
                if (u.isEmpty() || !str(u.get(0), "smsCode").equals(p.get("smscode"))) return fail("短信验证码错误");
                return loginInfo(u.get(0));
            }
            case "appAuth/oauth/accountAuthorizeLogin": {
                String[] c = codes.remove(String.valueOf(p.get("code")));
                if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) return fail("授权码无效或已过期");
                return loginInfo(user(c[0]));
            }
            case "blade-auth/oauth/token": {
                JsonObject u = "password".equals(p.get("grant_type")) ? checkPassword(p.get("username"), p.get("password")) : null;
                if (u == null) {
                    JsonObject e = new JsonObject();
                    e.addProperty("error_code", "400");
                    e.addProperty("error_msg", "用户名或密码错误");
                    return json(200, e);
                }
                return json(200, userInfo(u, newToken(str(u, "account"))));
            }
            case "blade-version/version/getNowVersionByUser": {
                List<JsonObject> v = select("versions", x -> str(x, "type").equals(p.get("type")));
                v.sort(Comparator.comparing((JsonObject x) -> str(x, "versionNo"), PortalServer::compareVersions));
                return v.isEmpty() ? fail("没有版本信息") : ok(v.get(v.size() - 1));
            }
        }
        if (path.startsWith("files/")) return file(path.substring(6));
        String who = account(token(ex));
        if (who == null) return json(401, envelope(401, false, "请求未授权", JsonNull.INSTANCE));
        JsonObject me = user(who);
        switch (path) {
            case "blade-auth/oauth/logout":
                sessions.remove(token(ex));
                return ok(JsonNull.INSTANCE);
            case "appAuth/oauth/qrcodeCallback": {
                String qr = p.get("qrCode");
                if (qr == null || qr.isEmpty() || account(p.get("mobileToken")) == null) return fail("二维码或令牌无效");
                if (qrLogins.containsKey(qr)) return fail("二维码已使用");
                qrLogins.put(qr, who);
                return json(200, envelope(200, true, "扫码登录成功", new JsonPrimitive(who)));
            }
            case "appAuth/queryNewsPageList": {
                List<JsonObject> n = news(x -> str(x, "type").equals(p.get("type")));
                return ok(page(n, num(p, "current", 1), num(p, "size", 10)));
            }
            case "appAuth/queryRemoteNewsById": {
                List<JsonObject> n = news(x -> str(x, "id").equals(p.get("manuscriptId")));
                return n.isEmpty() ? fail("新闻不存在") : ok(n.get(0));
            }
            case "appAuth/queryRemoteNewsList": {
                List<JsonObject> n = news(x -> str(x, "dictKey").equals(p.get("dictKey")));
                return ok(page(n, num(p, "pageNum", 1), num(p, "pageSize", 10)).get("records"));
            }
            case "appAuth/queryApplyByType_jg": return ok(apps(p, a -> str(a, "classify").equals(p.get("classify"))));
            case "appAuth/queryCityApplyList": return ok(apps(p, a -> str(a, "city").equals(p.get("city"))));
            case "appAuth/queryApplyByLevel_jg": return ok(apps(p, a -> str(a, "level").equals(p.get("level"))));
            case "appAuth/queryApplyByName_jg":
                return ok(apps(p, a -> str(a, "applyName").contains(String.valueOf(p.getOrDefault("applyName", "")))));
            case "appAuth/addApplyUseMonitor": {
                if (select("apps", a -> str(a, "id").equals(p.get("applyId"))).isEmpty()) return fail("应用不存在");
                JsonObject use = new JsonObject();
                for (String k : new String[]{"system", "applyId", "applyName", "useType"}) use.addProperty(k, p.get(k));
                use.addProperty("account", who);
                use.addProperty("time", System.currentTimeMillis());
                usage.add(use);
                return ok(use);
            }
            case "blade-apply/apply/getDefaultApplyList": return ok(defaultApps(who));
            case "blade-apply/apply/SubmitDefaultApply": {
                JsonArray ids = new JsonArray();
                for (String id : String.valueOf(p.getOrDefault("applyIds", "")).split(",")) {
                    if (id.trim().isEmpty()) continue;
                    if (select("apps", a -> str(a, "id").equals(id.trim())).isEmpty()) return fail("应用不存在: " + id);
                    ids.add(id.trim());
                }
                db.getAsJsonObject("defaultApps").add(who, ids);
                return ok(defaultApps(who));
            }
            case "carousel/carousel/list": {
                List<JsonObject> b = select("banners", x -> true);
                b.sort(Comparator.comparingInt(x -> x.get("sort").getAsInt()));
                return ok(page(b, num(p, "current", 1), num(p, "size", 10)));
            }
            case "appAuth/getUserCityCode": return ok(me.get("cityCode"));
            case "blade-user/userDetail": {
                JsonObject u = user(select("users", x -> str(x, "id").equals(p.get("id"))));
                return u == null ? fail("用户不存在") : ok(u);
            }
            case "blade-user/page": {
                String name = p.getOrDefault("realName", ""), dept = p.getOrDefault("deptId", "");
                List<JsonObject> u = users(x -> str(x, "realName").contains(name == null ? "" : name)
                        && (dept == null || dept.isEmpty() || within(str(x, "deptId"), dept)));
                return ok(page(u, num(p, "current", 1), num(p, "size", 10)));
            }
            case "blade-system/dept/lazy-tree-ext": {
                String parent = p.get("parentId") == null || p.get("parentId").isEmpty() ? "0" : p.get("parentId");
                return ok(depts(d -> str(d, "parentId").equals(parent)));
            }
            case "blade-system/dept/listWithNameLike":
                return ok(depts(d -> str(d, "deptName").contains(String.valueOf(p.getOrDefault("deptName", "")))));
            case "blade-system/dict-biz/dictionary":
            case "blade-system/dict-biz/dictionary1": {
                List<JsonObject> root = select("dicts", d -> str(d, "code").equals(p.get("code")) && "0".equals(str(d, "parentId")));
                return ok(dicts(d -> !root.isEmpty() && str(d, "parentId").equals(str(root.get(0), "id"))));
            }
            case "blade-system/dict-biz/dictionaryChild":
                return ok(dicts(d -> str(d, "code").equals(p.get("code")) && str(d, "parentId").equals(p.get("parentId"))));
            case "blade-resource/oss/endpoint/put-file": return upload(ex);
        }
        return json(404, envelope(404, false, "没有找到 " + path, JsonNull.INSTANCE));
    }

    // ---- sign-in ----

    /** The OAuth page: a signed-in session (iPlanetDirectoryPro) or a posted form returns to redirect_uri with a code. */
    Reply authorize(String method, Map<String, String> p) throws Exception {
        String redirect = p.getOrDefault("redirect_uri", ""), client = p.get("client_id");
        boolean known = select("clients", c -> str(c, "id").equals(client)).stream()
                .anyMatch(c -> { for (JsonElement r : c.getAsJsonArray("redirects")) if (redirect.startsWith(r.getAsString())) return true; return false; });
        if (!known) return json(400, envelope(400, false, "未知的客户端或回调地址", JsonNull.INSTANCE));
        String who = account(p.get("iPlanetDirectoryPro")), error = "";
        if (who == null && "POST".equals(method)) {
            JsonObject u = checkPassword(p.get("username"), p.get("password"));
            if (u != null) who = str(u, "account");
            else error = "<p style='color:#c00'>用户名或密码错误</p>";
        }
        if (who != null) {
            String code = randomText("abcdefghijkmnpqrstuvwxyz23456789", 24);
            codes.put(code, new String[]{who, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
            return redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                    + (p.containsKey("state") ? "&state=" + URLEncoder.encode(p.get("state"), StandardCharsets.UTF_8) : ""));
        }
        StringBuilder hidden = new StringBuilder();
        for (String k : new String[]{"client_id", "redirect_uri", "response_type", "scope", "state"})
            if (p.containsKey(k)) hidden.append("<input type='hidden' name='").append(k).append("' value='").append(attr(p.get(k))).append("'>");
        return html("<h3>统一身份认证</h3>" + error + "<form method='post' action='/am/oauth2/authorize'>" + hidden
                + "<p><input name='username' placeholder='用户名'></p><p><input name='password' type='password' placeholder='密码'></p>"
                + "<p><button type='submit'>登录</button></p></form>");
    }

    /** The pages that the OAuth redirect opens from the settings: change the signed-in user's password or phone. */
    Reply edit(String field, String method, Map<String, String> p) throws Exception {
        String[] c = codes.get(String.valueOf(p.get("code")));
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) return html("<p>授权码无效或已过期</p>");
        String value = p.getOrDefault("value", ""), error = "";
        if ("POST".equals(method)) {
            if ("password".equals(field) && checkPassword(c[0], p.get("old")) == null) error = "原密码错误";
            else if (value.length() < 6 || "phone".equals(field) && !value.matches("1\\d{10}")) error = "新值格式不正确";
            else {
                user(c[0]).addProperty(field, value);
                codes.remove(p.get("code"));
                return html("<p>已保存</p>");
            }
        }
        return html("<form method='post'><input type='hidden' name='code' value='" + attr(p.get("code")) + "'><p style='color:#c00'>" + error + "</p>"
                + ("password".equals(field) ? "<p><input name='old' type='password' placeholder='原密码'></p>" : "")
                + "<p><input name='value' placeholder='" + ("password".equals(field) ? "新密码" : "新手机号") + "'></p><p><button type='submit'>保存</button></p></form>");
    }

    JsonObject checkPassword(String account, String given) throws Exception {
        JsonObject u = user(account);
        if (u == null || given == null) return null;
        String plain = str(u, "password");
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) md5.append(String.format("%02x", b));
        return given.equals(plain) || given.equalsIgnoreCase(md5.toString()) || plain.equals(desPassword(given)) ? u : null;
    }

    /** A password as the app's Encryptor sends it: a DES key's hex, then the password enciphered with it (DES/ECB/PKCS5) as hex. */
    static String desPassword(String given) {
        try {
            byte[] all = HexFormat.of().parseHex(given);
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(all)));
            return new String(des.doFinal(all, 8, all.length - 8), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    String newToken(String account) {
        String t = randomText("0123456789abcdef", 32);
        sessions.put(t, new String[]{account, String.valueOf(System.currentTimeMillis() + TOKEN_LIFE)});
        return t;
    }

    /** The account of a live session token, or null. */
    String account(String token) {
        String[] s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        if (Long.parseLong(s[1]) >= System.currentTimeMillis()) return s[0];
        sessions.remove(token);
        return null;
    }

    /** The token the app sends: Blade-Auth or Authorization header (with or without "bearer "), or a token header. */
    static String token(HttpExchange ex) {
        for (String h : new String[]{"Blade-Auth", "Authorization", "token"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            if (v != null && !v.isEmpty()) return v.regionMatches(true, 0, "bearer ", 0, 7) ? v.substring(7).trim() : v.trim();
        }
        return null;
    }

    /** The upw service names the user and its token: both must belong to one session. */
    String upwUser(Map<String, String> p) {
        String who = account(p.get("tokenId"));
        return who != null && who.equals(p.get("loginName")) ? who : null;
    }

    Reply loginInfo(JsonObject u) {
        return ok(userInfo(u, newToken(str(u, "account"))));
    }

    /** What the app keeps as its UserInfo: the user's record (no secrets) with the session's token. */
    JsonObject userInfo(JsonObject u, String token) {
        JsonObject i = user(u);
        i.addProperty("user_id", str(u, "id"));
        i.addProperty("user_name", str(u, "account"));
        i.addProperty("nick_name", str(u, "realName"));
        i.addProperty("dept_id", str(u, "deptId"));
        i.addProperty("departName", i.get("deptName").getAsString());
        i.addProperty("userOrgCode", str(u, "deptId"));
        i.addProperty("role_name", str(u, "roleName"));
        i.addProperty("tenantId", "000000");
        i.addProperty("tenant_id", "000000");
        i.addProperty("access_token", token);
        i.addProperty("token_id", token);
        i.addProperty("token_type", "bearer");
        i.addProperty("refresh_token", token);
        i.addProperty("expires_in", String.valueOf(TOKEN_LIFE / 1000));
        i.addProperty("tokenTime", System.currentTimeMillis());
        return i;
    }

    // ---- data ----

    List<JsonObject> select(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(Map<String, String> p, String key, int dflt) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
    }

    /** One page, 1-based, in the shape of the app's paged models (Records, RecordsUPD, TaskResult, ContactUserVOBean...). */
    JsonObject page(List<JsonObject> all, int current, int size) {
        JsonArray records = new JsonArray();
        for (int i = Math.max(0, (current - 1) * size); i < Math.min(all.size(), current * size); i++) records.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("total", all.size());
        o.addProperty("size", size);
        o.addProperty("current", current);
        o.addProperty("pages", size <= 0 ? 0 : (all.size() + size - 1) / size);
        o.add("orders", new JsonArray());
        o.addProperty("searchCount", true);
        o.addProperty("hitCount", false);
        o.addProperty("optimizeCountSql", true);
        o.addProperty("optimizeCountSQL", true);
        o.addProperty("countId", "");
        o.addProperty("maxLimit", size);
        return o;
    }

    JsonObject user(String account) {
        List<JsonObject> u = select("users", x -> str(x, "account").equals(account));
        return u.isEmpty() ? null : u.get(0);
    }

    /** A user as a contact (ContactUserVO): no password or SMS code, with its department's name and sex as text. */
    JsonObject user(JsonObject u) {
        if (u == null) return null;
        JsonObject c = u.deepCopy();
        c.remove("password");
        c.remove("smsCode");
        List<JsonObject> d = select("depts", x -> str(x, "id").equals(str(u, "deptId")));
        c.addProperty("deptName", d.isEmpty() ? "" : str(d.get(0), "deptName"));
        c.addProperty("sexName", "2".equals(str(u, "sex")) ? "女" : "男");
        return c;
    }

    JsonObject user(List<JsonObject> one) {
        return one.isEmpty() ? null : user(one.get(0));
    }

    List<JsonObject> users(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : select("users", keep)) out.add(user(u));
        return out;
    }

    /** Whether department id lies in department root or below it. */
    boolean within(String id, String root) {
        for (int hops = 0; !id.isEmpty() && !"0".equals(id) && hops < 100; hops++) {
            if (id.equals(root)) return true;
            String at = id;
            List<JsonObject> d = select("depts", x -> str(x, "id").equals(at));
            id = d.isEmpty() ? "" : str(d.get(0), "parentId");
        }
        return false;
    }

    /** Departments as OrgTree nodes (children are fetched lazily, hasChildren says whether there are any). */
    JsonArray depts(Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonObject d : select("depts", keep)) {
            JsonObject n = new JsonObject();
            String id = str(d, "id"), name = str(d, "deptName");
            n.add("children", new JsonArray());
            n.addProperty("hasChildren", !select("depts", x -> str(x, "parentId").equals(id)).isEmpty());
            n.addProperty("id", id);
            n.addProperty("key", id);
            n.addProperty("value", id);
            n.addProperty("parentId", str(d, "parentId"));
            n.addProperty("deptName", name);
            n.addProperty("title", name);
            out.add(n);
        }
        return out;
    }

    JsonArray dicts(Predicate<JsonObject> keep) {
        List<JsonObject> d = select("dicts", keep);
        d.sort(Comparator.comparingInt(x -> x.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject x : d) {
            JsonObject o = x.deepCopy();
            o.addProperty("isDeleted", 0);
            o.addProperty("isSealed", "0");
            o.addProperty("tenantId", "000000");
            if (!o.has("remark")) o.addProperty("remark", "");
            out.add(o);
        }
        return out;
    }

    List<JsonObject> news(Predicate<JsonObject> keep) {
        List<JsonObject> n = select("news", keep);
        n.sort(Comparator.comparing((JsonObject x) -> str(x, "time")).reversed());
        return n;
    }

    /** Apps of the asking client (system) that pass the filter. */
    JsonArray apps(Map<String, String> p, Predicate<JsonObject> keep) {
        String system = p.get("system");
        JsonArray out = new JsonArray();
        for (JsonObject a : select("apps", a -> (system == null || system.equals(str(a, "system"))) && keep.test(a))) out.add(a);
        return out;
    }

    /** The user's saved common apps, else the apps marked as default. */
    JsonArray defaultApps(String who) {
        JsonElement saved = db.getAsJsonObject("defaultApps").get(who);
        JsonArray out = new JsonArray();
        if (saved != null) {
            for (JsonElement id : saved.getAsJsonArray())
                for (JsonObject a : select("apps", a -> str(a, "id").equals(id.getAsString()))) out.add(a);
        } else for (JsonObject a : select("apps", a -> "1".equals(str(a, "isDefault")))) out.add(a);
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    // ---- files ----

    /** Images and packages that the data names under files/: a picture with the file's name, or the version's package. */
    Reply file(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        if (!db.toString().contains("files/" + name + "\"")) return json(404, envelope(404, false, "没有找到 " + name, JsonNull.INSTANCE));
        if (name.endsWith(".png")) return bytes("image/png", png(name.replace(".png", ""), 320, 160, name.hashCode() & 0x7F7F7F, 0xFFFFFF));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return bytes("application/vnd.android.package-archive", out.toByteArray());
    }

    /** A multipart upload: its file part is kept under files/upload/ and answered with its address. */
    Reply upload(HttpExchange ex) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.contains("boundary=")) return fail("不是文件上传");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String((byte[]) ex.getAttribute("body"), StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            String head = end < 0 ? "" : new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!file.find()) continue;
            String original = file.group(1), ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
            String name = "upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
            String mime = java.net.URLConnection.guessContentTypeFromName(original);
            uploads.put(name, bytes(mime == null ? "application/octet-stream" : mime,
                    part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
            JsonObject o = new JsonObject();
            o.addProperty("link", (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                    + ex.getRequestHeaders().getFirst("Host") + API + "files/" + name);
            o.addProperty("name", name);
            o.addProperty("originalName", original);
            return ok(o);
        }
        return fail("没有上传文件");
    }

    static byte[] png(String text, int w, int h, int background, int foreground) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(background));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(foreground));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(h / 2, w * 4 / (3 * text.length()))));
        g.drawString(text, h / 8, h * 2 / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    Reply html(String body) {
        return bytes("text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width'></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static String attr(String s) {
        return s.replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;");
    }

    String randomText(String alphabet, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return s.toString();
    }
}
