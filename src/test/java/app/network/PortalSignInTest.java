package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import portal.PortalServer;

/**
 * Signs in through the stand-in portal server the way the app does (ApiService.login, the token endpoint at the base that
 * the app_name resource names), then pages the user's to-do list at ApiService's fixed https address, reached through the
 * run's hosts file and trust store.
 */
public class PortalSignInTest {
    static PortalServer server;
    static String base;
    final OkHttpClient http = new OkHttpClient();

    @BeforeClass
    public static void start() throws Exception {
        Matcher m = Pattern.compile("name=\"app_name\">([^<]+)<")
                .matcher(Files.readString(Paths.get("src/main/res/values/strings.xml")));
        assertTrue(m.find());
        base = m.group(1);
        server = PortalServer.start(base);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    JsonObject token(String user, String password) throws Exception {
        return call(new Request.Builder().url(base + "/unionportal-api/blade-auth/oauth/token").post(new FormBody.Builder()
                .add("username", user).add("password", password).add("tenantId", "000000")
                .add("grant_type", "password").add("type", "account").add("scope", "all").build()).build());
    }

    JsonObject tasks(String loginName, String tokenId, int pageNo) throws Exception {
        return call(new Request.Builder().url("https://portal.example:9091/upw/sys/toDoTasks/api/getMyTasklist?loginName="
                + loginName + "&tokenId=" + tokenId + "&pageNo=" + pageNo + "&pageSize=2").build());
    }

    JsonObject call(Request request) throws Exception {
        try (okhttp3.Response r = http.newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void signedInUserPagesItsTasks() throws Exception {
        JsonObject user = token("zhangwei", "Zw@2024");
        assertFalse(user.has("error_code"));
        assertEquals("张伟", user.get("realName").getAsString());

        JsonObject first = tasks("zhangwei", user.get("token_id").getAsString(), 1).getAsJsonObject("result");
        assertEquals(3, first.get("total").getAsInt());
        assertEquals(2, first.get("pages").getAsInt());
        assertEquals("t2", first.getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString());
        JsonObject second = tasks("zhangwei", user.get("token_id").getAsString(), 2).getAsJsonObject("result");
        assertEquals(1, second.getAsJsonArray("records").size());
        assertEquals("t3", second.getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void wrongPasswordAndAnotherUsersTokenAreRefused() throws Exception {
        assertTrue(token("zhangwei", "wrong").has("error_code"));
        String linaToken = token("lina", "Ln#5678").get("token_id").getAsString();
        assertFalse(tasks("zhangwei", linaToken, 1).get("success").getAsBoolean());
    }
}
