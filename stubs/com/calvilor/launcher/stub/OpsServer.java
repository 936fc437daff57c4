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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in, on this machine, for the launcher's operations server: the resource lists at
 * http://ops.launcher.example/LauncherOpsApi/yunying/resources?id=N (store tabs 14-20, ads banner
 * and search keywords 21, operation points 22-32, fonts 33) and the app, font, icon, banner and
 * screenshot files those lists point at. It answers on 127.0.0.1:18082, the value of
 * operation.utils.StoreConstants.OPS_HOST. A list request (GET or POST, any body) gets the
 * {"statuscode":1,"apps":[...]} list that the request's id names, built from the data held here
 * (fields as UpdateAppDownloadList reads them); an unknown id gets an empty list. Every file a
 * list names is served: APKs are small generated files sent at about 13 KB/s, fonts a copy of
 * DejaVu Sans Mono (Debian's fonts-dejavu-core; DejaVuSansMono.ttf beside this file) sent in 16
 * steps, so a download takes more than a second and shows progress; images are generated PNGs. withhold()
 * makes a file answer 404, hold() stops a file's transfer part way (isHeld() tells when it
 * waits there) until the hold moves on or release(), and requests() lists what was asked, for
 * tests.
 */
public final class OpsServer {

    public static final int PORT = 18082;

    public static final String HOST = "http://127.0.0.1:" + PORT;

    public static final String LIST_PATH = "/LauncherOpsApi/yunying/resources";

    /** Bytes of a generated APK. */
    public static final int APK_SIZE = 32 * 1024;

    /** The font served under every .ttf name, and its bytes. */
    private static final byte[] FONT = resource("DejaVuSansMono.ttf");
    public static final int FONT_SIZE = FONT.length;

    private static OpsServer instance;

    private final HttpServer server;

    /** List id -> its items. */
    private final Map<Integer, JSONArray> lists = new HashMap<Integer, JSONArray>();

    /** Path -> content. */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();

    private final Set<String> withheld = Collections.synchronizedSet(new HashSet<String>());

    /** Path -> byte offset at which its transfers wait. Guarded by holds. */
    private final Map<String, Integer> holds = new HashMap<String, Integer>();

    /** Paths with a transfer waiting at its hold. Guarded by holds. */
    private final Set<String> waiting = new HashSet<String>();

    /** "METHOD path?query body", in arrival order. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private OpsServer() throws IOException {
        buildData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized OpsServer start() throws IOException {
        if (instance == null) {
            instance = new OpsServer();
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    /** From now on path (e.g. "/files/skynotes.apk") answers 404. */
    public void withhold(String path) {
        withheld.add(path);
    }

    /** Transfers of path stop before byte offset bytes until the hold moves on or is released. */
    public void hold(String path, int bytes) {
        synchronized (holds) {
            holds.put(path, bytes);
            holds.notifyAll();
        }
    }

    /** Lets transfers of path go on to the end. */
    public void release(String path) {
        synchronized (holds) {
            holds.remove(path);
            holds.notifyAll();
        }
    }

    /** True while a transfer of path waits at its hold. */
    public boolean isHeld(String path) {
        synchronized (holds) {
            return waiting.contains(path);
        }
    }

    private void waitAtHold(String path, int offset) throws InterruptedException {
        synchronized (holds) {
            while (holds.containsKey(path) && offset >= holds.get(path)) {
                waiting.add(path);
                holds.notifyAll();
                holds.wait();
            }
            waiting.remove(path);
        }
    }

    /** The requests received so far, as "METHOD path?query body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    /** The items of list id, as served. */
    public JSONArray list(int id) {
        JSONArray list = lists.get(id);
        return list == null ? new JSONArray() : list;
    }

    // ------------------------------------------------------------------------------------------
    // data

    private static final int URL_DIALOG = 1, URL_DETAIL = 2, URL_KEYWORD = 4;
    private static final int RES_APP = 1, RES_FONT = 3, RES_KEYWORD = 4;

    private JSONObject app(String id, String name, String desc, int urlFunction, boolean banner, int color) {
        try {
            JSONObject o = new JSONObject();
            o.put("packagesize", APK_SIZE);
            o.put("docid", "doc_" + id);
            o.put("sname", name);
            o.put("packagename", "com.example.ops." + id);
            o.put("description", desc);
            o.put("downloadurl", HOST + "/files/" + id + ".apk");
            o.put("icon", HOST + "/img/" + id + ".png");
            o.put("url_f", urlFunction);
            o.put("longdesc", name + ": " + desc + ". A sample app served by the operations stand-in.");
            o.put("extra", "");
            o.put("screenshots", HOST + "/img/shot_" + id + "_1.png;" + HOST + "/img/shot_" + id + "_2.png");
            o.put("ban_img", banner ? HOST + "/img/banner_" + id + ".png" : "");
            o.put("d_times", String.valueOf(1000 + Math.abs(id.hashCode() % 9000)));
            o.put("is_yy", 1);
            o.put("r_type", RES_APP);
            o.put("url_p", "");
            files.put("/files/" + id + ".apk", generated(id, APK_SIZE));
            files.put("/img/" + id + ".png", png(48, 48, color));
            files.put("/img/shot_" + id + "_1.png", png(160, 240, color));
            files.put("/img/shot_" + id + "_2.png", png(160, 240, color ^ 0x00404040));
            if (banner) {
                files.put("/img/banner_" + id + ".png", png(320, 120, color));
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject font(String id, String name, String downloads) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("packagesize", FONT_SIZE);
        o.put("docid", "doc_" + id);
        o.put("sname", name);
        o.put("packagename", "");
        o.put("description", name + " font");
        o.put("downloadurl", HOST + "/files/" + id + ".ttf");
        o.put("icon", "");
        o.put("url_f", URL_DETAIL);
        o.put("longdesc", "The " + name + " typeface for the launcher's labels.");
        o.put("extra", HOST + "/files/" + id + "_title.ttf");
        o.put("screenshots", "");
        o.put("ban_img", HOST + "/img/banner_" + id + ".png");
        o.put("d_times", downloads);
        o.put("is_yy", 1);
        o.put("r_type", RES_FONT);
        o.put("url_p", "");
        files.put("/files/" + id + ".ttf", FONT);
        files.put("/files/" + id + "_title.ttf", FONT);
        files.put("/img/banner_" + id + ".png", png(320, 120, 0x336699));
        return o;
    }

    private JSONObject keyword(String word) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("sname", word);
        o.put("description", word);
        o.put("downloadurl", HOST + "/search?word=" + word.replace(' ', '+'));
        o.put("url_f", URL_KEYWORD);
        o.put("r_type", RES_KEYWORD);
        o.put("is_yy", 0);
        return o;
    }

    private void put(int id, JSONObject... items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(item);
        }
        lists.put(id, array);
    }

    private void buildData() {
        try {
            put(14, app("skynotes", "Sky Notes", "Notes that follow you", URL_DETAIL, false, 0x2979ff),
                    app("pocketweather", "Pocket Weather", "Hourly forecasts", URL_DETAIL, false, 0x00acc1),
                    app("quickscan", "Quick Scan", "Scan documents fast", URL_DETAIL, false, 0x7cb342));
            put(15, app("photoframe", "Photo Frame", "Frames for your photos", URL_DETAIL, false, 0xf4511e),
                    app("musicbox", "Music Box", "Play your music", URL_DETAIL, false, 0x8e24aa),
                    app("travelmap", "Travel Map", "Offline maps", URL_DETAIL, false, 0x43a047));
            put(16, app("blockpuzzle", "Block Puzzle", "Fit the blocks", URL_DETAIL, false, 0xfdd835),
                    app("starracer", "Star Racer", "Race through space", URL_DETAIL, false, 0x3949ab),
                    app("wordhunt", "Word Hunt", "Find the words", URL_DETAIL, false, 0x6d4c41));
            put(17, app("chessclub", "Chess Club", "Play chess online", URL_DETAIL, false, 0x546e7a),
                    app("bubblepop", "Bubble Pop", "Pop the bubbles", URL_DETAIL, false, 0xec407a));
            put(18, app("skynotes", "Sky Notes", "Notes that follow you", URL_DETAIL, true, 0x2979ff));
            put(19, app("photoframe", "Photo Frame", "Frames for your photos", URL_DETAIL, true, 0xf4511e));
            put(20, app("blockpuzzle", "Block Puzzle", "Fit the blocks", URL_DETAIL, true, 0xfdd835));
            put(21, app("skynotes", "Sky Notes", "Notes that follow you", URL_DIALOG, true, 0x2979ff),
                    app("starracer", "Star Racer", "Race through space", URL_DIALOG, true, 0x3949ab),
                    keyword("weather"), keyword("puzzle games"), keyword("photo editor"));
            put(22, app("cleanlite", "Clean Lite", "Free memory in one tap", URL_DIALOG, false, 0x26a69a));
            put(23, app("wallpaperbox", "Wallpaper Box", "Daily wallpapers", URL_DIALOG, false, 0xab47bc));
            put(24, app("themepark", "Theme Park", "Themes for your phone", URL_DIALOG, false, 0xff7043));
            put(25, app("cityguide", "City Guide", "Find places nearby", URL_DIALOG, false, 0x5c6bc0));
            put(26, app("weatherpro", "Weather Pro", "Ten-day forecasts", URL_DIALOG, false, 0x29b6f6));
            put(27, app("cleanlite", "Clean Lite", "Free memory in one tap", URL_DIALOG, false, 0x26a69a));
            put(28, app("wifikeys", "Wifi Keys", "Share wifi safely", URL_DIALOG, false, 0x66bb6a));
            put(30, app("datasaver", "Data Saver", "Watch your mobile data", URL_DIALOG, false, 0xffa726));
            put(32, app("weathericons", "Weather Icons", "Icon sets for the weather widget", URL_DIALOG, false, 0x78909c));
            put(33, font("roundhand", "Round Hand", "1200"), font("brushscript", "Brush Script", "860"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deterministic content of the given size, different for each id. */
    private static byte[] generated(String id, int size) {
        byte[] data = new byte[size];
        int seed = id.hashCode();
        for (int i = 0; i < size; i++) {
            seed = seed * 1103515245 + 12345;
            data[i] = (byte) (seed >>> 16);
        }
        data[0] = 'P';
        data[1] = 'K';
        return data;
    }

    private static byte[] resource(String name) {
        try (InputStream in = OpsServer.class.getResourceAsStream(name)) {
            return readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A width x height PNG of one RGB color. */
    static byte[] png(int width, int height, int rgb) {
        try {
            byte[] raw = new byte[height * (1 + width * 3)];
            int p = 0;
            for (int y = 0; y < height; y++) {
                raw[p++] = 0;
                for (int x = 0; x < width; x++) {
                    raw[p++] = (byte) (rgb >> 16);
                    raw[p++] = (byte) (rgb >> 8);
                    raw[p++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                idat.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write(new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v });
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    // ------------------------------------------------------------------------------------------
    // serving

    private static final Pattern ID = Pattern.compile("(?:^|&)id=(\\d+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body);

        if (LIST_PATH.equals(path)) {
            Matcher m = ID.matcher(query == null ? "" : query);
            JSONObject answer = new JSONObject();
            try {
                answer.put("statuscode", 1);
                answer.put("apps", m.find() ? list(Integer.parseInt(m.group(1))) : new JSONArray());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"), 0, null);
            return;
        }
        byte[] content = files.get(path);
        if (content == null || withheld.contains(path)) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"), 0, null);
            return;
        }
        String type = path.endsWith(".png") ? "image/png"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        boolean slow = path.endsWith(".apk") || (path.endsWith(".ttf") && !path.endsWith("_title.ttf"));
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher r = RANGE.matcher(range == null ? "" : range);
        if (r.find() && Long.parseLong(r.group(1)) < content.length) {
            int from = Integer.parseInt(r.group(1));
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
            send(exchange, 206, type, content, from, slow ? path : null);
        } else {
            send(exchange, 200, type, content, 0, slow ? path : null);
        }
    }

    /**
     * Sends content from offset from; with a slowPath, 2 KB (or a sixteenth of a larger file)
     * every 150 ms, stopping at the path's hold.
     */
    private void send(HttpExchange exchange, int code, String type, byte[] content, int from,
            String slowPath) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, content.length - from);
        OutputStream out = exchange.getResponseBody();
        int step = Math.max(2048, content.length / 16);
        try {
            for (int i = from; i < content.length; i += step) {
                if (slowPath != null) {
                    out.flush();
                    waitAtHold(slowPath, i);
                }
                out.write(content, i, Math.min(step, content.length - i));
                if (slowPath != null) {
                    out.flush();
                    Thread.sleep(150);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
