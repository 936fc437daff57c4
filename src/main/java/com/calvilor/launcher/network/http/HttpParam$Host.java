package com.calvilor.launcher.network.http;

/**
 * Proxy host and port, port 80 by default.
 */
public class HttpParam$Host {

    public String url;

    public int port;

    HttpParam$Host() {
        url = "";
        port = 80;
    }

    public boolean isAvailable() {
        return (url != null && url.trim().length() > 0);
    }

    public void reset() {
        url = "";
        port = 80;
    }

    /**
     * Appends ":port" only for a non-80 port when the url has no colon yet. Example: "proxy" with
     * port 8080 gives "proxy:8080". Trims url in place.
     */
    public String toHostString() {
        if (!isAvailable()) {
            return "";
        }

        url = url.trim();
        String host = url;
        if (port != 80 && host.indexOf(':') < 0) {
            host = host + ":" + port;
        }

        return host;
    }
}
