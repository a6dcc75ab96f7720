// Stand-in for the online identity check service (the address of BJCAIdentityCapture.CTID_AuthServiceURL),
// which cannot be had here: the national identity registry is not rebuilt. A plain HTTP service on this
// machine that answers whether a name and an ID number belong together by the people in identity-data.json:
// a POSTed JSON {name, idNumber} gets {result SUCCESS or FAIL, message, transId (a new id for each check)}.
package identity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

public class IdentityServer implements AutoCloseable {
    public final HttpServer server;
    public final JsonObject data;

    /** Listens at the host, port and path of the url (the host as this run's hosts file resolves it). */
    public static IdentityServer start(String url, Path data) throws IOException {
        return new IdentityServer(URI.create(url), JsonParser.parseString(Files.readString(data)).getAsJsonObject());
    }

    IdentityServer(URI url, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(url.getHost()), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            byte[] reply = check(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    JsonObject check(String body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("transId", UUID.randomUUID().toString());
        String name;
        String idNumber;
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            name = request.get("name").getAsString();
            idNumber = request.get("idNumber").getAsString();
        } catch (RuntimeException e) {
            return fail(reply, "请求缺少姓名或身份证号");
        }
        for (JsonElement person : data.getAsJsonArray("people")) {
            if (idNumber.equals(person.getAsJsonObject().get("idNumber").getAsString())) {
                if (!name.equals(person.getAsJsonObject().get("name").getAsString())) {
                    return fail(reply, "姓名与身份证号不一致");
                }
                reply.addProperty("result", "SUCCESS");
                reply.addProperty("message", "姓名与身份证号一致");
                return reply;
            }
        }
        return fail(reply, "身份证号不存在");
    }

    private static JsonObject fail(JsonObject reply, String message) {
        reply.addProperty("result", "FAIL");
        reply.addProperty("message", message);
        return reply;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
