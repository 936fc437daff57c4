package com.calvilor.launcher.thememanager.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends one request to the theme server and returns the body as text, or null when the server
 * answers with anything but 200.
 */
public class TransportHttpClient {

    /**
     * postParams (name-value pairs) are sent as a UTF-8 form body when method is POST.
     */
    public String sendHttpRequest(String method, String url, List postParams) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            if (Request.METHOD_TYPE_POST.equals(method)) {
                StringBuilder body = new StringBuilder();
                for (Object param : postParams) {
                    NameValuePair pair = (NameValuePair) param;
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                content.write(buffer, 0, n);
            }
            in.close();
            return content.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Version 2 form: the GET parameters go in the URL.
     */
    public String sendHttpRequest(Request request) throws IOException {
        return sendHttpRequest(request.getMethodType(), request.getUrl(), request.mPostBody);
    }
}
