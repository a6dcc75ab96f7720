package cn.org.bjca.anysign;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the handwriting recognition service, on this machine for the tests. A recognition
 * engine is not rebuilt: the server answers a well-formed request (version, transID, hwrInfo with
 * strokes) with the candidate words it was given, as character codes each closed by "0". A body
 * that is no JSON gets 10003, a request without strokes 10002.
 */
public class HwrServer implements AutoCloseable {
    public final HttpServer server;
    public volatile String[] candidates = new String[0];
    public volatile int requests;

    public HwrServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/HWRV2/RecvServlet", exchange -> {
            byte[] reply = answer(exchange.getRequestBody()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/HWRV2/RecvServlet";
    }

    private String answer(InputStream body) throws IOException {
        requests++;
        JsonObject reply = new JsonObject();
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(body.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            reply.addProperty("errCode", "10003");
            return reply.toString();
        }
        reply.addProperty("transID", request.has("transID") ? request.get("transID").getAsString() : "");
        JsonObject info = request.getAsJsonObject("hwrInfo");
        if (info == null || !info.has("strokes") || info.getAsJsonArray("strokes").size() == 0) {
            reply.addProperty("errCode", "10002");
            return reply.toString();
        }
        JsonArray result = new JsonArray();
        for (String word : candidates) {
            for (int i = 0; i < word.length(); i++) {
                result.add(String.valueOf((int) word.charAt(i)));
            }
            result.add("0");
        }
        reply.addProperty("errCode", "0");
        reply.add("result", result);
        return reply.toString();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
