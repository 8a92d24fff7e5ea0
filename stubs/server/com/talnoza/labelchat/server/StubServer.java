/*
 * Stand-in for the LabelChat server, the app's backend, which can't be had here: it keeps the
 * users of seed.json and the images of avatars/ in memory and answers the app's calls.
 */
package com.talnoza.labelchat.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final String DIR = "stubs/server/";
    private static HttpServer sHttpServer;

    /** Session to user id; a session not here is a guest's. */
    public final JSONObject sessions;
    public final JSONObject users;
    private final Map<String, byte[]> mAvatars = new HashMap<>();

    /** Starts a server on fresh seed data, in place of any earlier one. */
    public static synchronized StubServer start() throws Exception {
        if (sHttpServer != null) {
            sHttpServer.stop(0);
        }
        StubServer server = new StubServer();
        sHttpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        sHttpServer.createContext("/", server::handle);
        sHttpServer.start();
        return server;
    }

    private StubServer() throws Exception {
        JSONObject seed = new JSONObject(Files.readString(new File(DIR + "seed.json").toPath()));
        sessions = seed.getJSONObject("sessions");
        users = seed.getJSONObject("users");
        for (File file : new File(DIR + "avatars").listFiles()) {
            mAvatars.put(file.getName(), Files.readAllBytes(file.toPath()));
        }
    }

    /** Answers 200 with JSON or an image, 401 to a guest, 400 to a call it refuses. */
    private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        Map<String, List<String>> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.computeIfAbsent(nameValue[0], k -> new ArrayList<>())
                    .add(nameValue.length > 1 ? URLDecoder.decode(nameValue[1], UTF_8) : "");
        }
        JSONObject me = users.optJSONObject(sessions.optString(first(query, "session")));
        Object answer = null;
        try {
            answer = me == null ? null : answer(exchange.getRequestURI().getPath(), query,
                    exchange.getRequestBody().readAllBytes(), me);
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(UTF_8);
        exchange.sendResponseHeaders(answer != null ? 200 : me == null ? 401 : 400, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Object answer(String path, Map<String, List<String>> query, byte[] body, JSONObject me)
            throws JSONException {
        JSONArray labels = me.getJSONArray("labels");
        List<String> names = query.getOrDefault("name", List.of(""));
        String name = names.get(0);
        switch (path) {
            case "/account":
                return me;
            case "/labels/add":
                return name.trim().isEmpty() || list(me, "labels").contains(name) ? null
                        : me.put("labels", labels.put(name));
            case "/labels/delete": {
                List<String> kept = list(me, "labels");
                kept.removeAll(names);
                // All of them or none: a name that is not the user's refuses the call.
                return kept.size() + names.size() == labels.length()
                        ? me.put("labels", new JSONArray(kept)) : null;
            }
            case "/search": {
                JSONArray found = new JSONArray();
                for (JSONObject user : users()) {
                    if (user != me && !Collections.disjoint(names, list(user, "labels"))) {
                        found.put(user);
                    }
                }
                return new JSONObject().put("users", found);
            }
            case "/labels/relative": {
                // The other labels of the label's users, the most shared first.
                Map<String, Integer> counts = new HashMap<>();
                for (JSONObject user : users()) {
                    List<String> userLabels = list(user, "labels");
                    if (userLabels.remove(name)) {
                        userLabels.forEach(label -> counts.merge(label, 1, Integer::sum));
                    }
                }
                List<String> relative = new ArrayList<>(new TreeSet<>(counts.keySet()));
                relative.sort((a, b) -> counts.get(b) - counts.get(a));
                return new JSONObject().put("labels", new JSONArray(relative));
            }
            case "/user":
                return users.optJSONObject(first(query, "userId"));
            case "/friend/request": {
                JSONObject user = users.optJSONObject(first(query, "userId"));
                if (user == null || user == me || list(me, "friends").contains(user.getString("userId"))) {
                    return null;
                }
                user.accumulate("requests", me.getString("userId") + ": " + first(query, "message"));
                return new JSONObject();
            }
            case "/avatar":
                return mAvatars.get(name);
            case "/avatar/upload":
                name = me.getString("userId") + "-" + mAvatars.size() + ".jpg";
                mAvatars.put(name, body);
                return me.put("avatar", name).put("avatarThumb", name);
            case "/account/bind":
                return me.put("bind_" + first(query, "platform"), first(query, "uid"));
            default:
                return null;
        }
    }

    private List<JSONObject> users() throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (Iterator<String> ids = users.keys(); ids.hasNext(); ) {
            list.add(users.getJSONObject(ids.next()));
        }
        return list;
    }

    private static List<String> list(JSONObject user, String key) throws JSONException {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < user.getJSONArray(key).length(); i++) {
            values.add(user.getJSONArray(key).getString(i));
        }
        return values;
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null ? "" : values.get(0);
    }
}
