// Stand-in for the leaderboard's server, which can't be reached here: a small HTTP server on this
// machine (JDK com.sun.net.httpserver) answering api.ApiService's paths from what it was sent. It keeps
// users, steps, likes and hide settings in memory and ranks by steps. Point network.ApiConfig at it
// with the system property "leaderboard.baseUrl" (see baseUrl()).
package leaderboard.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LeaderboardServer {
    private static class User {
        String name = "";
        String picture = "";
        JsonObject gps = new JsonObject();
        int hideStep;
        final Set<String> hideFrom = new HashSet<>();
    }

    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    /** date -> (openid -> steps) */
    private final Map<Integer, Map<String, Integer>> steps = new HashMap<>();
    /** date -> (liked openid -> (liker openid -> time)) */
    private final Map<Integer, Map<String, Map<String, Long>>> likes = new HashMap<>();

    private LeaderboardServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 with a free port. */
    public static LeaderboardServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        LeaderboardServer s = new LeaderboardServer(http);
        http.createContext("/rank/", s::handle);
        http.start();
        return s;
    }

    /** Runs the server on its own; prints the address to give as -Dleaderboard.baseUrl. */
    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            Map<String, String> form = parseMultipart(ex);
            String id = form.getOrDefault("useropenid", "");
            String p = form.get("params");
            JsonObject params = p == null || p.isEmpty() ? new JsonObject() : JsonParser.parseString(p).getAsJsonObject();
            String path = ex.getRequestURI().getPath().substring("/rank/".length());
            JsonObject data = answer(path, id, params);
            if (data == null) {
                reply = new JsonObject();
                reply.addProperty("code", 404);
            } else {
                reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.add("data", data);
            }
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.addProperty("code", 400);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private User user(String id) {
        return users.computeIfAbsent(id, k -> new User());
    }

    private JsonObject answer(String path, String id, JsonObject params) {
        User me = user(id);
        switch (path) {
            case "uploaduser":
                if (params.has("name")) me.name = params.get("name").getAsString();
                if (params.has("picture")) me.picture = params.get("picture").getAsString();
                if (params.has("gps")) me.gps = params.getAsJsonObject("gps");
                return hideSettings(me);
            case "uploadstep": {
                int date = params.get("curdate").getAsInt();
                steps.computeIfAbsent(date, k -> new HashMap<>()).put(id, params.get("stepnum").getAsInt());
                if (params.has("gps")) me.gps = params.getAsJsonObject("gps");
                JsonObject d = new JsonObject();
                d.addProperty("stepnum", params.get("stepnum").getAsInt());
                d.addProperty("curdate", date);
                return d;
            }
            case "uploadmap":
                if (params.has("gps")) me.gps = params.getAsJsonObject("gps");
                return new JsonObject();
            case "ranklist":
                return rankList(id, params);
            case "stepdata": {
                int date = params.has("rankdate") ? params.get("rankdate").getAsInt() : 0;
                JsonObject d = new JsonObject();
                d.addProperty("stepnum", steps.getOrDefault(date, new HashMap<>()).getOrDefault(id, 0));
                d.addProperty("prisenum", likesOf(date, id).size());
                return d;
            }
            case "addfriend": {
                int date = params.get("stepdate").getAsInt();
                String friend = params.get("friendopenid").getAsString();
                Map<String, Long> got = likes.computeIfAbsent(date, k -> new HashMap<>())
                        .computeIfAbsent(friend, k -> new LinkedHashMap<>());
                if (params.get("operation").getAsInt() == 1) {
                    got.put(id, params.get("curtime").getAsLong());
                } else {
                    got.remove(id);
                }
                return new JsonObject();
            }
            case "friendinfo":
                return likeList(id, params);
            case "usersetting":
                if (params.has("hidestep")) me.hideStep = params.get("hidestep").getAsInt();
                return hideSettings(me);
            case "friendhide":
                if (params.has("hidefriends")) me.hideFrom.add(params.get("hidefriends").getAsString());
                if (params.has("cancelhidefriends")) me.hideFrom.remove(params.get("cancelhidefriends").getAsString());
                return hideSettings(me);
            case "basicuserinfo":
                return hideSettings(me);
            default:
                return null;
        }
    }

    private static JsonObject hideSettings(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("hidemysteps", u.hideStep);
        JsonArray arr = new JsonArray();
        for (String f : u.hideFrom) arr.add(f);
        d.add("hidefriends", arr);
        return d;
    }

    private Map<String, Long> likesOf(int date, String id) {
        return likes.getOrDefault(date, new HashMap<>()).getOrDefault(id, new HashMap<>());
    }

    private static JsonObject page(int page, int size, int total) {
        JsonObject pp = new JsonObject();
        pp.addProperty("curpage", page);
        pp.addProperty("totalpage", Math.max(1, (total + size - 1) / size));
        pp.addProperty("totalnum", total);
        return pp;
    }

    /** Users with steps on the date, most steps first; hidden users and users hiding from the asker are left out. */
    private JsonObject rankList(String id, JsonObject params) {
        int date = params.get("rankdate").getAsInt();
        int page = params.has("page") ? params.get("page").getAsInt() : 1;
        int size = params.has("pagesize") ? params.get("pagesize").getAsInt() : 20;
        List<Map.Entry<String, Integer>> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : steps.getOrDefault(date, new HashMap<>()).entrySet()) {
            User u = user(e.getKey());
            if (!e.getKey().equals(id) && (u.hideStep == 1 || u.hideFrom.contains(id))) continue;
            rows.add(e);
        }
        rows.sort((a, b) -> b.getValue() - a.getValue());
        JsonObject d = new JsonObject();
        d.addProperty("rankdate", date);
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            String uid = rows.get(i).getKey();
            User u = user(uid);
            int likeCount = likesOf(date, uid).size();
            if (uid.equals(id)) {
                JsonObject info = new JsonObject();
                info.addProperty("rank", i + 1);
                info.addProperty("steps", rows.get(i).getValue());
                info.addProperty("prisenum", likeCount);
                info.add("gps", u.gps);
                d.add("userinfo", info);
            }
            if (i < (page - 1) * size || i >= page * size) continue;
            JsonObject row = new JsonObject();
            row.addProperty("userid", uid);
            row.addProperty("stepnum", rows.get(i).getValue());
            row.addProperty("fullname", u.name);
            row.addProperty("headimgurl", u.picture);
            row.addProperty("liked", likesOf(date, uid).containsKey(id) ? 1 : 0);
            row.addProperty("prisenum", likeCount);
            row.add("gps", u.gps);
            list.add(row);
        }
        d.add("pageparams", page(page, size, rows.size()));
        d.add("ranklist", list);
        return d;
    }

    /** Who liked the asker on the date. */
    private JsonObject likeList(String id, JsonObject params) {
        int date = params.get("date").getAsInt();
        int page = params.has("page") ? params.get("page").getAsInt() : 1;
        int size = params.has("pagesize") ? params.get("pagesize").getAsInt() : 20;
        List<Map.Entry<String, Long>> got = new ArrayList<>(likesOf(date, id).entrySet());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(got.size(), page * size); i++) {
            User u = user(got.get(i).getKey());
            JsonObject row = new JsonObject();
            row.addProperty("useropenid", got.get(i).getKey());
            row.addProperty("fullname", u.name);
            row.addProperty("headimgurl", u.picture);
            row.addProperty("prisetime", got.get(i).getValue());
            row.add("gps", u.gps);
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("pageparams", page(page, size, got.size()));
        d.add("priselist", list);
        return d;
    }

    /** Reads multipart/form-data text fields. */
    private static Map<String, String> parseMultipart(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || !type.contains("boundary=")) return form;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            form.put(name, value);
        }
        return form;
    }
}
