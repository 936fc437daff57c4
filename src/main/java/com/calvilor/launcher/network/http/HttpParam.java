/*
 * Describes one HTTP request as a method, a target host string, a proxy Host, a byte Range, URL
 * parameters and headers. A Request creates its Host and Range in its constructor; reset clears
 * both in place and drops the parameter list and the header map. Range can step through a download
 * block by block by calling next until isFinished returns true.
 */
package com.calvilor.launcher.network.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.message.BasicNameValuePair;

public class HttpParam {

    public static class Host {

        public String url;

        public int port;

        /**
         * The empty url makes a new Host unavailable until one is set.
         */
        Host() {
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

    public enum Method {

        GET, POST
    }

    public static class Range {

        public long begin;

        public long end;

        public long total;

        /**
         * -1 in all three fields means no range header is sent.
         */
        Range() {
            begin = -1;
            end = -1;
            total = -1;
        }

        final boolean hasRange() {
            return (begin >= 0 || end > begin);
        }

        /**
         * begin 0 and end 1023 give "bytes=0-1023"; setStart(500) gives "bytes=500-"; begin -1 and
         * end 499 give "bytes=-499".
         */
        final String toHeaderValue() {
            if (!hasRange()) {
                return "";
            }
            String range = "bytes=";
            if (begin >= 0) {
                range = range + begin;
            }
            range = range + "-";
            if (end >= 0) {
                range = range + end;
            }
            return range;
        }

        public boolean isFinished() {
            // Ranges are inclusive: end 1023 with total 1024 means every byte has been covered.
            return (end + 1 >= total);
        }

        /**
         * Moves on to the next window: from end 1023 with block_size 1024, begin becomes 1024 and
         * end 2047. From the reset state (end -1), the first window starts at 0.
         */
        public void next(int block_size) {
            begin = end + 1;
            end = begin + block_size - 1;

        }

        public void reset() {
            begin = -1;
            end = -1;
            total = -1;
        }

        /**
         * len counts bytes inclusively: set(100, 50) covers bytes 100 to 149.
         */
        public void set(long b, long len) {
            begin = b;
            end = begin + len - 1;
        }

        public void setStart(long begin) {
            this.begin = begin;
            this.end = -1;
        }
    }

    public static class Request {

        public HttpParam.Method method;

        public String host;

        public HttpParam.Host proxy;

        public HttpParam.Range range;

        /**
         * Holds BasicNameValuePair entries, stays null until the first setUrlParams call, and
         * keeps repeated names.
         */
        List urlParams;

        /**
         * Stays null until the first setHttpHeaders call; setting the same name again replaces the
         * earlier value.
         */
        Map httpHeaders;

        Request() {
            method = HttpParam.Method.GET;
            host = "";
            proxy = new HttpParam.Host();
            range = new HttpParam.Range();
        }

        public boolean isAvailable() {
            return (host != null && host.trim().length() > 0);
        }

        public void reset() {
            method = HttpParam.Method.GET;
            host = "";
            proxy.reset();
            range.reset();
            urlParams = null;
            httpHeaders = null;
        }

        public void set(HttpParam.Method m, String url) {
            method = m;
            host = url;
        }

        public void setHttpHeaders(String name, String value) {
            if (httpHeaders == null) {
                httpHeaders = new HashMap();
            }
            httpHeaders.put(name, value);
        }

        public void setUrlParams(String name, String value) {
            if (urlParams == null) {
                urlParams = new ArrayList();
            }
            urlParams.add(new BasicNameValuePair(name, value));
        }
    }
}
