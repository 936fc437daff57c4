package com.calvilor.launcher.thememanager.network;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Sends one request to the theme server and returns the body as text, or null when the server
 * answers with anything but 200.
 */
public class TransportHttpClient {

    /**
     * postParams (name-value pairs) are sent as a UTF-8 form body when method is POST.
     */
    public String sendHttpRequest(String method, String url, List postParams) throws IOException {
        HttpUriRequest httpRequest;
        if (Request.METHOD_TYPE_POST.equals(method)) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
            httpRequest = post;
        } else {
            httpRequest = new HttpGet(url);
        }
        CloseableHttpClient client = HttpClients.createDefault();
        try {
            HttpResponse response = client.execute(httpRequest);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } finally {
            client.close();
        }
    }

    /**
     * Version 2 form: the GET parameters go in the URL.
     */
    public String sendHttpRequest(Request request) throws IOException {
        return sendHttpRequest(request.getMethodType(), request.getUrl(), request.mPostBody);
    }
}
