package com.calvilor.launcher.network.http;

import com.calvilor.launcher.utils.LogEx;

import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs one HttpTask's request on a scheduler thread: builds the GET or POST from mRequest (url
 * params, headers, range, proxy, mPostData as the body), reads the body as UTF-8 text, sets the
 * task's final state and calls its onProcessed.
 */
final class ScheduledTask {

    private static final String TAG = ScheduledTask.class.getSimpleName();

    private final HttpTask task;

    private volatile boolean cancelled = false;

    private volatile HttpRequestBase request;

    ScheduledTask(HttpTask task) {
        this.task = task;
    }

    HttpTask getTask() {
        return task;
    }

    /**
     * A queued task ends as Cancelled when it is reached; a running one has its connection
     * aborted.
     */
    void cancel() {
        cancelled = true;
        HttpRequestBase r = request;
        if (r != null) {
            r.abort();
        }
    }

    void run() {
        HttpTask.State state = HttpTask.State.Failed;
        String result = null;
        if (!cancelled) {
            HttpParam.Request param = task.mRequest;
            DefaultHttpClient client = new DefaultHttpClient();
            try {
                String url = param.host.trim();
                if (param.urlParams != null && !param.urlParams.isEmpty()) {
                    url = url + (url.indexOf('?') < 0 ? "?" : "&")
                            + URLEncodedUtils.format((List) param.urlParams, "UTF-8");
                }
                if (url.startsWith("https")) {
                    KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    trustStore.load(null, null);
                    client.getConnectionManager().getSchemeRegistry()
                            .register(new Scheme("https", new TrustSSLSocketFactory(trustStore), 443));
                }
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 20 * 1000);
                HttpConnectionParams.setSoTimeout(client.getParams(), 20 * 1000);
                if (param.proxy.isAvailable()) {
                    client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                            new HttpHost(param.proxy.url.trim(), param.proxy.port));
                }

                if (param.method == HttpParam.Method.POST) {
                    HttpPost post = new HttpPost(url);
                    if (task.mPostData != null && task.mPostData.length() > 0) {
                        post.setEntity(new StringEntity(task.mPostData, "UTF-8"));
                    }
                    request = post;
                } else {
                    request = new HttpGet(url);
                }
                if (param.httpHeaders != null) {
                    for (Iterator it = param.httpHeaders.entrySet().iterator(); it.hasNext();) {
                        Map.Entry header = (Map.Entry) it.next();
                        request.setHeader((String) header.getKey(), (String) header.getValue());
                    }
                }
                if (param.range.hasRange()) {
                    request.setHeader("Range", param.range.toHeaderValue());
                }

                if (!cancelled) {
                    HttpResponse response = client.execute(request);
                    int code = response.getStatusLine().getStatusCode();
                    result = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
                    if (code >= 200 && code < 300) {
                        state = HttpTask.State.Finished;
                    } else {
                        LogEx.e(TAG, "HTTP " + code + " for " + url);
                    }
                }
            } catch (Exception e) {
                LogEx.e(TAG, "request failed: " + e);
            } finally {
                client.getConnectionManager().shutdown();
            }
        }
        if (cancelled) {
            state = HttpTask.State.Cancelled;
        }
        task.setHttpResult(result);
        task.mProgress.mState = state;
        task.onProcessed();
    }
}
