package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's API server (not to be had here). Every answer is computed from its JSON data
 * (users, banners by type, order types, the access token's lifetime in seconds) and its token state.
 */
public class ApiServer {
    public final JsonObject data;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private HttpServer http;

    private record Session(JsonObject user, long issued) {
    }

    public ApiServer(String dataFile) throws IOException {
        try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Serves on 127.0.0.1 at the port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        answer.add("data", route(exchange, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), answer));
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static JsonElement fail(JsonObject answer, int code, String msg) {
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return null;
    }

    private JsonElement route(HttpExchange exchange, JsonObject body, JsonObject answer) {
        String path = exchange.getRequestURI().getPath();
        switch (path) {
            case "/user/login":
                for (JsonElement user : data.getAsJsonArray("users")) {
                    JsonObject u = user.getAsJsonObject();
                    if (u.get("phone").equals(body.get("phone")) && u.get("password").equals(body.get("password"))) {
                        return issue(u);
                    }
                }
                return fail(answer, 400, "手机号或密码错误");
            case "/user/login/token":
                JsonElement refresh = body.get("refreshToken");
                String access = refresh == null ? null : refreshTokens.remove(refresh.getAsString());
                Session old = access == null ? null : sessions.remove(access);
                return old == null ? fail(answer, 1000, "登录已失效，请重新登录") : issue(old.user);
            case "/banner/list":
                String type = String.valueOf(exchange.getRequestURI().getQuery()).replaceAll(".*type=([^&]*).*", "$1");
                JsonArray banners = data.getAsJsonObject("banners").getAsJsonArray(type);
                return banners == null ? new JsonArray() : banners;
            case "/order/config":
                return data.get("orders");
        }
        Session session = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-ACCESS-TOKEN")));
        if (session == null) {
            return fail(answer, 1000, "登录已失效，请重新登录");
        }
        if (System.currentTimeMillis() - session.issued > data.get("tokenSeconds").getAsDouble() * 1000) {
            return fail(answer, 1001, "token expired");
        }
        JsonObject user = session.user;
        switch (path) {
            case "/user/info":
                JsonObject info = new JsonObject();
                for (String key : new String[]{"nickname", "avatar", "vip"}) {
                    info.add(key, user.get(key));
                }
                return info;
            case "/user/wallet":
                return user.get("wallet");
            case "/user/logout":
                sessions.values().removeIf(s -> s.user == user);
                refreshTokens.values().removeIf(a -> !sessions.containsKey(a));
                return null;
        }
        return fail(answer, 404, "no such api: " + path);
    }

    private JsonObject issue(JsonObject user) {
        JsonObject tokens = new JsonObject();
        tokens.addProperty("accessToken", UUID.randomUUID().toString());
        tokens.addProperty("refreshToken", UUID.randomUUID().toString());
        sessions.put(tokens.get("accessToken").getAsString(), new Session(user, System.currentTimeMillis()));
        refreshTokens.put(tokens.get("refreshToken").getAsString(), tokens.get("accessToken").getAsString());
        return tokens;
    }
}
