// Stand-in for the app's backend (sign-in and config service): answers the UrlManager endpoints from memory and data.json,
// and, under /sns/, WeChat's web API for the sign-in code exchange, for the one WeChat user in data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {
    private static final String[] PROFILE = {"phone", "pwd", "nickname", "sex", "birthday", "province", "city", "wxopenid"};
    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject data;
    private final List<JsonObject> users = new CopyOnWriteArrayList<>();
    /** The WeChat access tokens given out for sign-in codes. */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Feedback received, oldest first. */
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();

    private StandInServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/pro/art/", this::handle);
        http.createContext("/sns/", this::handle);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement parsed = body.isBlank() ? null : JsonParser.parseString(body);
        JsonObject req = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String query = ex.getRequestURI().getRawQuery(), path = ex.getRequestURI().getPath();
        if (query != null) for (String kv : query.split("&")) {
            String[] p = kv.split("=", 2);
            req.addProperty(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject res = path.startsWith("/sns/") ? sns(path.substring("/sns/".length()), req) : answer(path.substring("/pro/art/".length()), req);
        byte[] out = gson.toJson(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(res == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, JsonObject req) {
        switch (path) {
            case "login":
                switch (str(req, "opt")) {
                    case "1": return login(req);
                    case "2": return register(req);
                    case "3": return update(req);
                    case "5": return destroy(req);
                }
                return reply(100001, "unknown opt", null);
            case "phone/bind": return bind(req);
            case "feedback/insert":
                feedback.add(req);
                return reply(200, "OK", null);
            case "setting":
                JsonObject inner = new JsonObject();
                inner.addProperty("code", 200);
                inner.add("data", data.get("setting"));
                JsonObject s = new JsonObject();
                s.addProperty("common_setting", gson.toJson(inner));
                return reply(200, "OK", s);
            case "products": return reply(200, "OK", data.get("products"));
            case "vip/config": return reply(200, "OK", data.get("vip"));
        }
        return null;
    }

    /** WeChat's web API: a sign-in code gives an access token and the user's openid, the token gives the user's profile. */
    private JsonObject sns(String path, JsonObject req) {
        JsonObject user = data.getAsJsonObject("wechat");
        // Any non-empty code is accepted, as often as it is sent, and appid, secret and grant_type
        // are not checked; WeChat's API requires all of these, takes each code once, and also
        // returns expires_in, refresh_token and scope.
        if (path.equals("oauth2/access_token") && !str(req, "code").isEmpty()) {
            JsonObject t = new JsonObject();
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            t.addProperty("access_token", token);
            t.add("openid", user.get("openid"));
            return t;
        }
        // A token stays good for as long as the server runs, and a wrong token or openid gives
        // status 404 with the body null, where WeChat answers a failure with a JSON errcode and
        // errmsg.
        if (path.equals("userinfo") && tokens.contains(str(req, "access_token")) && str(user, "openid").equals(str(req, "openid"))) return user;
        return null;
    }

    /** By phone and password; a WeChat sign-in (a wxopenid, no phone) gets the account bound to it, or a new one. */
    private JsonObject login(JsonObject req) {
        if (str(req, "phone").isEmpty() && !str(req, "wxopenid").isEmpty()) {
            JsonObject w = active("wxopenid", str(req, "wxopenid"));
            return w == null ? register(req) : reply(200, "OK", w);
        }
        JsonObject u = active("phone", str(req, "phone"));
        if (u == null) return reply(100002, "用户不存在", null);
        if (!str(u, "pwd").equals(str(req, "pwd"))) return reply(100003, "密码错误", null);
        return reply(200, "OK", u);
    }

    private JsonObject register(JsonObject req) {
        if (active("phone", str(req, "phone")) != null) return reply(100001, "该手机号已注册", null);
        JsonObject u = new JsonObject();
        String n = String.valueOf(10000 + users.size() + 1);
        u.addProperty("uid", n);
        u.addProperty("id", n);
        u.addProperty("uuid", UUID.randomUUID().toString());
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("has_destroy", "0");
        copyProfile(req, u);
        users.add(u);
        return reply(200, "OK", u);
    }

    private JsonObject update(JsonObject req) {
        JsonObject u = byUid(str(req, "uid"));
        if (u == null) return reply(100002, "用户不存在", null);
        copyProfile(req, u);
        return reply(200, "OK", u);
    }

    private JsonObject destroy(JsonObject req) {
        JsonObject u = byUid(str(req, "uid"));
        if (u == null) return reply(100002, "用户不存在", null);
        u.addProperty("has_destroy", "1");
        return reply(200, "OK", u);
    }

    /**
     * Binds the WeChat id to the phone's account; a phone without one is bound to the WeChat id's account, and with
     * neither an account is made.
     */
    private JsonObject bind(JsonObject req) {
        JsonObject u = active("phone", str(req, "phone"));
        if (u == null) {
            JsonObject w = active("wxopenid", str(req, "wxopenid"));
            if (w == null) return register(req);
            copyProfile(req, w);
            return reply(200, "OK", w);
        }
        if (!str(u, "pwd").equals(str(req, "pwd"))) return reply(100003, "密码错误", null);
        u.addProperty("wxopenid", str(req, "wxopenid"));
        return reply(200, "OK", u);
    }

    private static void copyProfile(JsonObject from, JsonObject to) {
        for (String k : PROFILE) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k));
        if (to.has("sex")) to.addProperty("sexDesc", "1".equals(str(to, "sex")) ? "女" : "男");
    }

    /** The active (not deleted) account whose field k is v; an empty v matches none. */
    private JsonObject active(String k, String v) {
        for (JsonObject u : users) if (!v.isEmpty() && str(u, k).equals(v) && "0".equals(str(u, "has_destroy"))) return u;
        return null;
    }

    private JsonObject byUid(String uid) {
        for (JsonObject u : users) if (str(u, "uid").equals(uid)) return u;
        return null;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        if (data != null) r.add("data", data);
        return r;
    }
}
