/*
 * Helpers that POST an entity and report the outcome to a PostStateObserver. httpPostAsync starts
 * an HttpPostThread with its arguments, while httpPostSync blocks the calling thread, reads the
 * body of a 200 reply, and then calls the observer with either the response or null. It returns
 * true only when a 200 status was received.
 */
package com.calvilor.launcher.ubs;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class Uploader {
    public interface PostStateObserver {
        void responsed(HttpResponse httpResponse);
    }

    public static String convertStreamToString(InputStream inputStream)
            throws IOException {
        // Lines are read and joined without separators, so a body of "ok\nyes" becomes "okyes".
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                inputStream));
        StringBuilder sBuffer = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sBuffer.append(line);
        }
        inputStream.close();

        return sBuffer.toString();
    }

    public static void httpPostAsync(String url, HttpEntity httpEntity,
            PostStateObserver postStateObserver) {
        // With a null url, no thread starts and the observer is never called.
        if (url != null) {
            HttpPostThread httpPostThread = new HttpPostThread(url, httpEntity,
                    postStateObserver);
            httpPostThread.start();
        }
    }

    public static boolean httpPostSync(final String url, HttpEntity httpEntity,
            PostStateObserver postStateObserver) {
        boolean result = false;

        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(httpEntity);
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse = null;
        try {
            httpResponse = httpClient.execute(httpPost);
            if (httpResponse != null) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // The body is consumed here, so an observer given this response cannot read
                    // its content again.
                    final InputStream inputStream = httpResponse.getEntity()
                            .getContent();
                    // a "failure" page or an unreadable body hands no response to the observer
                    try {
                        String returnPageStr = convertStreamToString(inputStream);
                        if (!TextUtils.isEmpty(returnPageStr)
                                && returnPageStr.equals("failure")) {
                            httpResponse = null;
                        }
                    } catch (Exception e) {
                        httpResponse = null;
                    }
                    // True is returned for any 200 status, even when the observer is handed null
                    // because of a "failure" body.
                    result = true;
                } else {
                    // server response but seems's something wrong.
                    result = false;
                }
            }
        } catch (Exception e) {
            // server can't response, or network error.
            httpResponse = null;
            // A network error or an exception during execute hands null to the observer, and the
            // method returns false.
            result = false;
        }

        // A non-200 response is passed through unchanged, and ReportResponseObserver treats it as
        // a failure.
        if (postStateObserver != null) {
            postStateObserver.responsed(httpResponse);
        }

        return result;
    }
}
