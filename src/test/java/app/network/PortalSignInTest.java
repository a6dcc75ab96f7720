package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensato.easyworkapp.module.ResponseUPW;
import com.fensato.easyworkapp.module.TaskResult;
import com.fensato.easyworkapp.module.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
 * run's hosts file and trust store; answers are read into the app's models with Gson, as its Retrofit converter does.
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

    UserInfo token(String user, String password) throws Exception {
        return call(UserInfo.class, new Request.Builder().url(base + "/unionportal-api/blade-auth/oauth/token")
                .post(new FormBody.Builder()
                .add("username", user).add("password", password).add("tenantId", "000000")
                .add("grant_type", "password").add("type", "account").add("scope", "all").build()).build());
    }

    ResponseUPW<TaskResult> tasks(String loginName, String tokenId, int pageNo) throws Exception {
        return call(new TypeToken<ResponseUPW<TaskResult>>() {}.getType(), new Request.Builder()
                .url("https://portal.example:9091/upw/sys/toDoTasks/api/getMyTasklist?loginName=" + loginName
                        + "&tokenId=" + tokenId + "&pageNo=" + pageNo + "&pageSize=2").build());
    }

    <T> T call(java.lang.reflect.Type type, Request request) throws Exception {
        try (okhttp3.Response r = http.newCall(request).execute()) {
            return new Gson().fromJson(r.body().charStream(), type);
        }
    }

    @Test
    public void signedInUserPagesItsTasks() throws Exception {
        UserInfo user = token("zhangwei", "Zw@2024");
        assertNull(user.error_code);
        assertEquals("张伟", user.realName);
        assertEquals("zhangwei", user.account);

        ResponseUPW<TaskResult> first = tasks(user.account, user.token_id, 1);
        assertTrue(first.getSuccess());
        assertEquals(200, first.getCode());
        assertEquals(3, first.getResult().getTotal());
        assertEquals(2, first.getResult().getPages());
        assertEquals("t2", first.getResult().getRecords().get(0).getId());
        TaskResult second = tasks(user.account, user.token_id, 2).getResult();
        assertEquals(1, second.getRecords().size());
        assertEquals("t3", second.getRecords().get(0).getId());
    }

    @Test
    public void wrongPasswordAndAnotherUsersTokenAreRefused() throws Exception {
        assertNotNull(token("zhangwei", "wrong").error_code);
        String linaToken = token("lina", "Ln#5678").token_id;
        assertFalse(tasks("zhangwei", linaToken, 1).getSuccess());
    }
}
