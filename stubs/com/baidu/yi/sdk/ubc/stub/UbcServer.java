/*
 * Stand-in for the UBC statistics server (the upload host of com.baidu.yi.sdk.ubc,
 * Configuration.getServerUrl(); originally https://ubc.example:443/UBC.php). A small HTTP server on
 * 127.0.0.1 that this build's setting R.string.ubc_server_url (res/values/ubc.xml,
 * http://127.0.0.1:18085/UBC.php) points the SDK at. It keeps the metric items that
 * UBCTransportThread posts (Transport.postData_sync: binary, one [int upload id][int length][data]
 * per item in the machine's byte order, as StorageManager.writeData2UploadData writes them) and
 * answers the check-in that CheckinTask posts (gzip XML from MessageFactory.composeCheckinContent).
 * Answers are gzip XML, as Transport reads them into a RawResponse.
 */
package com.baidu.yi.sdk.ubc.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class UbcServer {

    /** The port of R.string.ubc_server_url. */
    public static final int PORT = 18085;

    /** One posted metric item. */
    public static class Record {
        /** The upload id: the metric id, merged with the app id unless that is 4096. */
        public final int uploadId;
        public final byte[] data;
        /** The query parameters of the post (uid, appid, channel, MD5, ...). */
        public final Map<String, String> params;

        Record(int uploadId, byte[] data, Map<String, String> params) {
            this.uploadId = uploadId;
            this.data = data;
            this.params = params;
        }
    }

    /**
     * The profile sent to a client whose check-in names an older profile version: the metrics
     * this build submits (1001 launcher events, 1007 SDK traffic, 0x0407 and 0x0459 of the sample
     * app).
     */
    private static final int PROFILE_VERSION = 1;
    private static final String PROFILE_BODY = "<ProfileVersion>" + PROFILE_VERSION + "</ProfileVersion>"
            + "<Settings><FlowThreshold>1024</FlowThreshold></Settings>"
            + metric(0x3e9) + metric(0x3ef) + metric(0x407) + metric(0x459);

    private static String metric(int id) {
        return String.format("<Metric><MetricId>0x%08x</MetricId><MetricType>0</MetricType>"
                + "<Weight>1</Weight><MaxItem>1000</MaxItem></Metric>", id);
    }

    private final HttpServer server;
    private final List<Record> records = Collections.synchronizedList(new ArrayList<Record>());
    private final List<String> checkins = Collections.synchronizedList(new ArrayList<String>());

    private UbcServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/UBC.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Starts a server on 127.0.0.1:port. */
    public static UbcServer start(int port) throws IOException {
        return new UbcServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The metric items taken so far, in arrival order. */
    public List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<Record>(records);
        }
    }

    /** The check-in requests taken so far (their XML). */
    public List<String> getCheckins() {
        synchronized (checkins) {
            return new ArrayList<String>(checkins);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String xml;
        if ("application/octet-stream".equals(type)) {
            xml = takeUpload(body, params);
        } else {
            xml = takeCheckin(new String(readAll(new GZIPInputStream(new ByteArrayInputStream(body))), "UTF-8"));
        }
        byte[] out = gzip(xml.getBytes("UTF-8"));
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /**
     * Keeps the items when the body matches the MD5 and length of the query and splits into whole
     * items; Status 1 tells the client it may delete them, 0 to send them again.
     */
    private String takeUpload(byte[] body, Map<String, String> params) {
        List<Record> taken = new ArrayList<Record>();
        boolean ok = md5(body).equalsIgnoreCase(String.valueOf(params.get("MD5")))
                && String.valueOf(body.length).equals(params.get("CurrentLength"));
        ByteBuffer buffer = ByteBuffer.wrap(body).order(ByteOrder.nativeOrder());
        while (ok && buffer.remaining() > 0) {
            if (buffer.remaining() < 8) {
                ok = false;
                break;
            }
            int uploadId = buffer.getInt();
            int length = buffer.getInt();
            if (length < 0 || length > buffer.remaining()) {
                ok = false;
                break;
            }
            byte[] data = new byte[length];
            buffer.get(data);
            taken.add(new Record(uploadId, data, params));
        }
        if (ok) {
            records.addAll(taken);
        }
        return "<Response><Header><VerDTD>1.0</VerDTD><ResponseType>6</ResponseType></Header>"
                + "<Body><TotalChunk>1</TotalChunk><Status>" + (ok ? 1 : 0) + "</Status></Body></Response>";
    }

    /**
     * Answers a check-in with the profile (an UpdateProfile task, type 3) when the client's
     * ProfileVersion is older than the one held here, otherwise with no task.
     */
    private String takeCheckin(String request) {
        checkins.add(request);
        int version = 0;
        Matcher m = Pattern.compile("<ProfileVersion>\\s*(\\d+)\\s*</ProfileVersion>").matcher(request);
        if (m.find()) {
            version = Integer.parseInt(m.group(1));
        }
        StringBuilder sb = new StringBuilder("<Response><GlobalSettings><Register>1</Register></GlobalSettings>");
        if (version < PROFILE_VERSION) {
            sb.append("<Task><Header><VerDTD>1.0</VerDTD><ResponseType>3</ResponseType></Header><Body>")
                    .append(PROFILE_BODY).append("</Body></Task>");
        }
        return sb.append("</Response>").toString();
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(data);
        gz.close();
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
