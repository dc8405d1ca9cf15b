/*
 * Holds the headers and the connect and read timeouts, in milliseconds, that Server applies to
 * each request. Headers are sent in the order they were first added.
 */
package com.app.library.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers and timeouts of one HttpManager. A header added once is sent with every later request.
 */
public class HttpConfig {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int connectionTime = 30000;
    private int readTime = 30000;

    public static HttpConfig getDefault() {
        return new HttpConfig();
    }

    public synchronized void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public synchronized Map<String, String> getHeaders() {
        // Returns a copy made under the lock, so Server can iterate it while another thread adds a
        // header.
        return new LinkedHashMap<>(headers);
    }

    public void setConnectionTime(int connectionTime) {
        this.connectionTime = connectionTime;
    }

    public int getConnectionTime() {
        return connectionTime;
    }

    public int getReadTime() {
        return readTime;
    }
}
