package com.calvilor.launcher.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in, on this machine, for the launcher's cloud server. It replaces
 * https://cloud.os.launcher.example/cloud/launcher/upgrade (update check),
 * https://cloud.os.launcher.example/launcher/mb/qa, bind, userupdate and list (common questions,
 * user info, recommend list), http://os.launcher.example/feedback/send2 (feedback) and the usage
 * report collector (path /LauncherOpsApi/appreport/collect_data). It answers on 127.0.0.1:18084,
 * the value of HttpServerUrl.CLOUD_HOST, in the shapes the launcher's parsers read:
 * {"status":"1000", "data"|"body": "<json text>"}. Each answer is computed from the request over
 * the data it holds (the newest launcher release, the common questions and their version, the
 * bound users, one recommend strategy with the icons and apks of its apps, served under FILES),
 * and every request body it gets is kept (usage reports
 * decoded from their xor 7 form) so that a test can read what was sent.
 */
public final class CloudServer {

    public static final int PORT = 18084;

    public static final String FEEDBACK = "/feedback/send2";
    public static final String UPGRADE = "/cloud/launcher/upgrade";
    public static final String PACKAGE = "/cloud/launcher/package";
    public static final String QA = "/launcher/mb/qa";
    public static final String QA_LIST = "/launcher/mb/qa/list";
    public static final String BIND = "/launcher/mb/bind";
    public static final String USER_UPDATE = "/launcher/mb/userupdate";
    public static final String LIST = "/launcher/mb/list";
    public static final String REPORT = "/LauncherOpsApi/appreport/collect_data";
    /** Icons (.png) and apks of the recommended apps. */
    public static final String FILES = "/launcher/mb/files/";

    private static CloudServer instance;

    private final HttpServer server;

    /** Version code of the newest launcher release; 0 means there is none. */
    private volatile int latestVersion = 2;

    private volatile String questionsVersion = "1";

    private volatile String questions = "["
            + "{\"title\":\"How do I add a widget?\",\"content\":\"Long-press an empty spot of the home screen and pick a widget.\"},"
            + "{\"title\":\"How do I change the theme?\",\"content\":\"Open the theme manager from the menu and apply a theme.\"},"
            + "{\"title\":\"How do I make a folder?\",\"content\":\"Drag one icon onto another.\"}]";

    /** The recommend strategy served by the list call. */
    private final long strategyId = 3;

    /** cuids bound so far. */
    private final Set<String> users = new HashSet<String>();

    /** Request bodies by path, in arrival order. */
    private final Map<String, List<String>> received = new HashMap<String, List<String>>();

    private CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized CloudServer start() throws IOException {
        if (instance == null) {
            instance = new CloudServer();
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public void setLatestVersion(int versionCode) {
        latestVersion = versionCode;
    }

    public void setQuestions(String version, String jsonArray) {
        questionsVersion = version;
        questions = jsonArray;
    }

    public synchronized boolean isBound(String cuid) {
        return users.contains(cuid);
    }

    /** The bodies received on path so far. */
    public synchronized List<String> received(String path) {
        List<String> list = received.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    private synchronized void keep(String path, String body) {
        List<String> list = received.get(path);
        if (list == null) {
            list = new ArrayList<String>();
            received.put(path, list);
        }
        list.add(body);
    }

    private synchronized boolean bind(String cuid) {
        return users.add(cuid);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        if (REPORT.equals(path)) {
            for (int i = 0; i < raw.length; i++) {
                raw[i] ^= 7;
            }
        }
        String body = new String(raw, "UTF-8");
        keep(path, body);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (FEEDBACK.equals(path)) {
                new JSONObject(body);
                reply(exchange, 200, status("1000"));
            } else if (UPGRADE.equals(path)) {
                int posted = parseInt(new JSONObject(body).optString("version"));
                JSONObject data = new JSONObject();
                if (latestVersion > posted) {
                    data.put("url", base + PACKAGE + "?version=" + latestVersion);
                    data.put("version", String.valueOf(latestVersion));
                }
                reply(exchange, 200, status("1000").put("data", data.toString()).toString());
            } else if (PACKAGE.equals(path)) {
                reply(exchange, 200, "launcher package " + exchange.getRequestURI().getQuery());
            } else if (QA.equals(path)) {
                String posted = new JSONObject(body).optString("version");
                JSONObject item = new JSONObject();
                if (!questionsVersion.equals(posted)) {
                    item.put("url", base + QA_LIST + "?version=" + questionsVersion);
                    item.put("version", questionsVersion);
                }
                reply(exchange, 200, status("1000").put("body", item.toString()).toString());
            } else if (QA_LIST.equals(path)) {
                reply(exchange, 200, questions);
            } else if (BIND.equals(path)) {
                String cuid = new JSONObject(body).optString("cuid");
                bind(cuid);
                reply(exchange, 200, status("1000").put("body", new JSONObject().put("cuid", cuid).toString()).toString());
            } else if (USER_UPDATE.equals(path)) {
                String cuid = new JSONObject(body).optString("cuid");
                if (isBound(cuid)) {
                    reply(exchange, 200, status("1000").put("body", new JSONObject().put("cuid", cuid).toString()).toString());
                } else {
                    reply(exchange, 200, status("1004"));
                }
            } else if (LIST.equals(path)) {
                JSONObject posted = new JSONObject(body);
                if (posted.optLong("strategyId", -1) == strategyId) {
                    // the caller has the held strategy: no content
                    reply(exchange, 200, status("1001"));
                } else {
                    reply(exchange, 200, status("1000").put("body", strategy(base, posted.optString("cuid"))).toString());
                }
            } else if (path.startsWith(FILES) && path.endsWith(".png")) {
                reply(exchange, 200, OpsServer.png(48, 48, path.hashCode() & 0xffffff));
            } else if (path.startsWith(FILES) && path.endsWith(".apk")) {
                reply(exchange, 200, "PK apk of " + path.substring(FILES.length()));
            } else if (REPORT.equals(path)) {
                new JSONObject(body);
                reply(exchange, 200, "success");
            } else {
                reply(exchange, 404, "");
            }
        } catch (JSONException e) {
            // a body that is no JSON object
            reply(exchange, 200, status("1002"));
        }
    }

    /**
     * The held strategy for this caller: an app on the home screen, one in the app list and a
     * home folder of two, each with the icon and apk under FILES.
     */
    private String strategy(String base, String cuid) throws JSONException {
        long now = System.currentTimeMillis();
        JSONArray games = new JSONArray().put(app(base, cuid, 3, "Chess", "2", 0)).put(app(base, cuid, 4, "Go", "2", 1));
        JSONObject folder = new JSONObject().put("id", 5).put("name", "Games").put("locate", "0").put("rank", 1)
                .put("appList", games);
        return new JSONObject().put("strategyId", strategyId).put("start", now - 3600000L)
                .put("end", now + 7 * 24 * 3600000L).put("app", new JSONArray()
                        .put(app(base, cuid, 1, "Notes", "0", 0)).put(app(base, cuid, 2, "Maps", "1", 0)))
                .put("widget", new JSONArray()).put("folder", new JSONArray().put(folder))
                .put("store", new JSONArray()).toString();
    }

    private JSONObject app(String base, String cuid, long id, String name, String locate, int rank)
            throws JSONException {
        String pkg = "com.example." + name.toLowerCase();
        return new JSONObject().put("id", id).put("name", name).put("icon", base + FILES + pkg + ".png")
                .put("apk", base + FILES + pkg + ".apk").put("packagename", pkg).put("versioncode", 1)
                .put("versionname", "1.0").put("description", name + " for " + cuid).put("locate", locate)
                .put("rank", rank).put("strategyId", strategyId);
    }

    private static JSONObject status(String status) {
        try {
            return new JSONObject().put("status", status);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, Object text) throws IOException {
        byte[] bytes = text instanceof byte[] ? (byte[]) text : text.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
