/*
 * Wraps a single HttpTask behind success and failure callbacks that can be overridden. The
 * constructor builds a ForwardingHttpTask that points back at this object. setUrlParams writes
 * into that task's request, and execute sends it with the stored method and url.
 */
package com.calvilor.launcher.business.network;

import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.network.http.HttpTask;

public class HttpClientWrapper {

    private HttpParam.Method method;
    private String url;
    private HttpTask task;

    public HttpClientWrapper(HttpParam.Method method, String url) {
        super();
        this.method = method;
        this.url = url;
        task = new ForwardingHttpTask(this);
    }

    protected void onSuccessed(String result) {
        // default empty
    }

    protected void onFailed() {
        // default empty
    }

    public void execute() {
        task.send(method, url);
    }

    /**
     * Parameters are set on the same task that execute later sends.
     */
    public void setUrlParams(String key, String value) {
        task.mRequest.setUrlParams(key, value);
    }

}
