// Stand-in for the theme and wallpaper servers that the theme manager calls (see the class comment).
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
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in, on this machine, for the theme manager's two servers: the theme server
 * (thememanager.network.NetworkUtil.getServerUrl() and thememanager.util.Constants.DEFAULT_HOST_NAME,
 * both http://127.0.0.1:18083/theme) and the wallpaper server (thememanager.util.HttpParser.URL_PREFIX,
 * http://127.0.0.1:18083/wp/). It answers on 127.0.0.1:18083 from the themes and wallpapers it
 * holds, all generated here: twelve theme packages (so the list, 9 a page, has two pages) in the
 * format the theme code reads (a zip with description.xml, icons/, preview/ and
 * wallpaper/default_wallpaper.png), and two wallpaper categories of plain-colour PNGs.
 * <ul>
 * <li>GET /theme/list?sort=latest|hottest&page=N&count=M: one page of the theme list,
 * {"ret":0,"total","curPage","themes":[{tid,title,author,md5,dldnum,pkg_url,cover_url,size,
 * filename,uiversion,userid,version}]}, as JSONParser and ThemeOnlineInfo read it; latest is by
 * upload time, hottest by download count. An unknown sort answers ret 1.</li>
 * <li>GET /theme/preview?tid=N: {"ret":0,"url":"preview/N","pics":[...],"contents":[...]} as
 * ThemeOnlinePreviewList reads it; the pictures are at /theme/preview/N/name. An unknown theme
 * answers ret 1.</li>
 * <li>GET /theme/small/N/240/400/cover: the theme's cover; GET /theme/package/name.mtz: the
 * package (Range requests continue a partial download).</li>
 * <li>POST /wp/sort (form p, r, w, h): the categories [{n,u,t}]; POST /wp/bw (sn, p, r, w, h): page
 * p (from 1; p 0 counts as 1) of r wallpapers of category sn, [{u,ul,size}]. u and ul are relative
 * to /wp/, as HttpParser reads them.</li>
 * </ul>
 * requests() lists what was asked, for tests.
 */
public final class ThemeServer {

    public static final int PORT = 18083;

    public static final String HOST = "http://127.0.0.1:" + PORT;

    private static ThemeServer instance;

    private final HttpServer server;

    /** The themes held, in tid order: each a JSONObject as listed. */
    private final List<JSONObject> themes = new ArrayList<JSONObject>();

    /** Upload order of each tid (higher is newer). */
    private final Map<Integer, Integer> uploadOrder = new HashMap<Integer, Integer>();

    /** Category name -> number of wallpapers, in serving order. */
    private final Map<String, Integer> categories = new java.util.LinkedHashMap<String, Integer>();

    /** Path -> content. */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();

    /** "METHOD path?query body", in arrival order. */
    private final List<String> requests;

    /**
     * Keys of the running server and its request log in the system properties: each Robolectric
     * sandbox loads this class again, and all of them share the one server on the port.
     */
    private static final String SERVER_KEY = ThemeServer.class.getName() + ".server";
    private static final String REQUESTS_KEY = ThemeServer.class.getName() + ".requests";

    @SuppressWarnings("unchecked")
    private ThemeServer() throws IOException {
        String[] names = { "Ocean", "Forest", "Sunset", "Sand", "Night", "Rose", "Mint", "Slate",
                "Amber", "Lilac", "Coral", "Olive" };
        int[] colors = { 0x1565c0, 0x2e7d32, 0xef6c00, 0xd7ccc8, 0x263238, 0xe91e63, 0x80cbc4,
                0x607d8b, 0xffc107, 0xb39ddb, 0xff7043, 0x827717 };
        for (int i = 0; i < names.length; i++) {
            // Downloads and upload order differ, so the latest and hottest lists differ.
            addTheme(101 + i, names[i], names[i] + " Studio", 100 * ((i * 7) % 12 + 1), (i * 5) % 12,
                    colors[i]);
        }
        addCategory("Nature", 0x558b2f, 5);
        addCategory("City", 0x455a64, 3);
        Map<Object, Object> shared = System.getProperties();
        synchronized (shared) {
            if (shared.get(SERVER_KEY) != null) {
                server = (HttpServer) shared.get(SERVER_KEY);
                requests = (List<String>) shared.get(REQUESTS_KEY);
                return;
            }
            requests = Collections.synchronizedList(new ArrayList<String>());
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            shared.put(SERVER_KEY, server);
            shared.put(REQUESTS_KEY, requests);
        }
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (JSONException e) {
                    throw new IOException(e);
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized ThemeServer start() throws IOException {
        if (instance == null) {
            instance = new ThemeServer();
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            System.getProperties().remove(SERVER_KEY);
            System.getProperties().remove(REQUESTS_KEY);
            instance = null;
        }
    }

    /** The requests received so far, as "METHOD path?query body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** The package of theme tid, as served. */
    public byte[] themePackage(int tid) {
        return files.get("/theme/package/" + name(tid) + ".mtz");
    }

    private String name(int tid) {
        for (JSONObject theme : themes) {
            if (theme.optInt("tid") == tid) {
                return theme.optString("title").toLowerCase();
            }
        }
        return null;
    }

    private void addTheme(int tid, String title, String author, int downloads, int order, int color)
            throws IOException {
        String name = title.toLowerCase();
        byte[] pkg = themeZip(title, author, color);
        files.put("/theme/package/" + name + ".mtz", pkg);
        files.put("/theme/small/" + tid + "/240/400/cover", OpsServer.png(120, 200, color));
        files.put("/theme/preview/" + tid + "/preview_launcher_0.png", OpsServer.png(180, 300, color));
        files.put("/theme/preview/" + tid + "/preview_icons_0.png", OpsServer.png(180, 300, color ^ 0x404040));
        try {
            JSONObject theme = new JSONObject();
            theme.put("tid", tid);
            theme.put("title", title);
            theme.put("author", author);
            theme.put("md5", md5(pkg));
            theme.put("dldnum", downloads);
            theme.put("pkg_url", "package/" + name + ".mtz");
            theme.put("cover_url", "small/" + tid + "/240/400/cover");
            theme.put("size", pkg.length);
            theme.put("filename", name + ".mtz");
            theme.put("uiversion", "1");
            theme.put("userid", "u" + tid);
            theme.put("version", "1.0");
            themes.add(theme);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        uploadOrder.put(tid, order);
    }

    /**
     * A theme package: description.xml, then each folder's directory entry before its files (the
     * order ThemeUtils.getEntryList relies on): icons named by package, two previews and the
     * wallpaper.
     */
    static byte[] themeZip(String title, String author, int color) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("description.xml"));
        zip.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<theme>\n<title>" + title
                + "</title>\n<uiVersion>1</uiVersion>\n<version>1.0</version>\n<author>" + author
                + "</author>\n<designer>" + author + "</designer>\n</theme>\n").getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("icons/"));
        String[] icons = { "com.android.browser", "com.android.mms", "com.android.contacts",
                "com.android.settings" };
        for (int i = 0; i < icons.length; i++) {
            zip.putNextEntry(new ZipEntry("icons/" + icons[i] + ".png"));
            zip.write(OpsServer.png(48, 48, color ^ (i * 0x101010)));
        }
        zip.putNextEntry(new ZipEntry("preview/"));
        zip.putNextEntry(new ZipEntry("preview/preview_launcher_0.png"));
        zip.write(OpsServer.png(180, 300, color));
        zip.putNextEntry(new ZipEntry("preview/preview_icons_0.png"));
        zip.write(OpsServer.png(180, 300, color ^ 0x404040));
        zip.putNextEntry(new ZipEntry("wallpaper/"));
        zip.putNextEntry(new ZipEntry("wallpaper/default_wallpaper.png"));
        zip.write(OpsServer.png(96, 64, color));
        zip.close();
        return bytes.toByteArray();
    }

    private void addCategory(String name, int color, int count) {
        categories.put(name, count);
        files.put("/wp/thumb/" + name + ".png", OpsServer.png(120, 90, color));
        for (int i = 0; i < count; i++) {
            int c = color ^ (i * 0x0a1020);
            files.put("/wp/thumb/" + name + "/" + i + ".png", OpsServer.png(60, 100, c));
            files.put("/wp/orig/" + name + "/" + i + ".png", OpsServer.png(120, 200, c));
        }
    }

    private void serve(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body);
        Map<String, String> params = form(query);
        params.putAll(form(body));

        if (path.equals("/theme/list")) {
            sendJson(exchange, themeList(params.get("sort"), number(params.get("page"), 1),
                    number(params.get("count"), 9)).toString());
        } else if (path.equals("/theme/preview")) {
            sendJson(exchange, preview(number(params.get("tid"), -1)).toString());
        } else if (path.equals("/wp/sort")) {
            JSONArray answer = new JSONArray();
            for (Map.Entry<String, Integer> category : categories.entrySet()) {
                JSONObject o = new JSONObject();
                o.put("n", category.getKey());
                o.put("u", "thumb/" + category.getKey() + ".png");
                o.put("t", category.getValue());
                answer.put(o);
            }
            sendJson(exchange, page(answer, number(params.get("p"), 1), number(params.get("r"), 50)).toString());
        } else if (path.equals("/wp/bw")) {
            String name = params.get("sn");
            JSONArray answer = new JSONArray();
            Integer count = name == null ? null : categories.get(name);
            for (int i = 0; count != null && i < count; i++) {
                JSONObject o = new JSONObject();
                o.put("u", "thumb/" + name + "/" + i + ".png");
                o.put("ul", "orig/" + name + "/" + i + ".png");
                o.put("size", String.valueOf((files.get("/wp/orig/" + name + "/" + i + ".png").length + 1023) / 1024));
                answer.put(o);
            }
            sendJson(exchange, page(answer, number(params.get("p"), 1), number(params.get("r"), 10)).toString());
        } else {
            serveFile(exchange, path);
        }
    }

    private JSONObject themeList(String sort, int page, int count) throws JSONException {
        JSONObject answer = new JSONObject();
        List<JSONObject> sorted = new ArrayList<JSONObject>(themes);
        if ("latest".equals(sort)) {
            Collections.sort(sorted, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return uploadOrder.get(b.optInt("tid")) - uploadOrder.get(a.optInt("tid"));
                }
            });
        } else if ("hottest".equals(sort)) {
            Collections.sort(sorted, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return b.optInt("dldnum") - a.optInt("dldnum");
                }
            });
        } else {
            answer.put("ret", 1);
            return answer;
        }
        answer.put("ret", 0);
        answer.put("total", sorted.size());
        answer.put("curPage", page);
        answer.put("themes", page(new JSONArray(sorted), page, count));
        return answer;
    }

    private JSONObject preview(int tid) throws JSONException {
        JSONObject answer = new JSONObject();
        if (name(tid) == null) {
            answer.put("ret", 1);
            return answer;
        }
        answer.put("ret", 0);
        answer.put("url", "preview/" + tid);
        answer.put("pics", new JSONArray().put("preview_launcher_0.png").put("preview_icons_0.png"));
        answer.put("contents", new JSONArray().put("icons").put("wallpaper"));
        return answer;
    }

    /** Items (page - 1) * size up to page * size; page 0 counts as 1. */
    private static JSONArray page(JSONArray all, int page, int size) throws JSONException {
        JSONArray answer = new JSONArray();
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < all.length() && i < from + size; i++) {
            answer.put(all.get(i));
        }
        return answer;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] content = files.get(path);
        if (content == null) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"), 0);
            return;
        }
        String type = path.endsWith(".mtz") ? "application/zip" : "image/png";
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring(6, range.indexOf('-') < 0 ? range.length() : range.indexOf('-'));
            from = number(start, 0);
        }
        if (from > 0 && from < content.length) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
            send(exchange, 206, type, content, from);
        } else {
            send(exchange, 200, type, content, 0);
        }
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes("UTF-8"), 0);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] content, int from)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, content.length - from);
        OutputStream out = exchange.getResponseBody();
        out.write(content, from, content.length - from);
        out.close();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (text == null) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
