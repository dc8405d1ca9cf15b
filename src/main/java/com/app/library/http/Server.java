/*
 * Performs one HTTP exchange for a Response. It picks the method, applies the config's timeouts
 * and headers, streams the entity body for methods other than GET, and reads a successful reply as
 * UTF-8 text into data. A status of 400 or above throws instead, and the connection is
 * disconnected on every path.
 */
package com.app.library.http;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.conn.HttpHostConnectException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends a Response's request over HttpURLConnection and fills in the status and body. A header
 * set in the config wins over the entity's own content type.
 */
public class Server {
    /**
     * Indexed by httpMethod: 0 is GET, 2 is PUT and 4 is POST, and 1 and 3 also map to GET. An
     * index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] METHODS = {"GET", "GET", "PUT", "GET", "POST"};

    public static Response request(Response response, HttpConfig config) throws IOException {
        return send(response, config, METHODS[response.httpMethod]);
    }

    /**
     * Uploads always use POST, whatever httpMethod says.
     */
    public static Response requestUpload(Response response, HttpConfig config) throws IOException {
        return send(response, config, "POST");
    }

    private static Response send(Response response, HttpConfig config, String method) throws IOException {
        URL url = new URL(response.requestUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(config.getConnectionTime());
            conn.setReadTimeout(config.getReadTime());
            Map<String, String> headers = config.getHeaders();
            for (Map.Entry<String, String> h : headers.entrySet()) {
                // Headers with a null value are not sent.
                if (h.getValue() != null) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            // A GET never sends a body, even when an entity is set.
            if (response.entity != null && !"GET".equals(method)) {
                Header type = response.entity.getContentType();
                if (type != null && !headers.containsKey("Content-Type")) {
                    conn.setRequestProperty("Content-Type", type.getValue());
                }
                conn.setDoOutput(true);
                // When the length is known, the body is streamed with a fixed Content-Length. A
                // length of -1 means unknown, and then chunked mode is used, where 0 asks for the
                // default chunk size.
                long length = response.entity.getContentLength();
                if (length >= 0) {
                    conn.setFixedLengthStreamingMode((int) length);
                } else {
                    conn.setChunkedStreamingMode(0);
                }
                // The connection opens here, before the body is written. The later connect call is
                // then ignored by HttpURLConnection because the connection is already open.
                OutputStream out = connect(conn, url).getOutputStream();
                response.entity.writeTo(out);
                out.close();
            }
            response.statusCode = connect(conn, url).getResponseCode();
            // responseCode is given the same value as the HTTP status.
            response.responseCode = response.statusCode;
            if (response.statusCode >= 400) {
                // HttpManager gives the listener a message (出现错误了) only for a failure it catches
                throw new IllegalStateException("HTTP " + response.statusCode);
            }
            // Only replies below 400 reach this point.
            response.data = read(conn.getInputStream());
            return response;
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection connect(HttpURLConnection conn, URL url) throws IOException {
        try {
            conn.connect();
        } catch (ConnectException e) {
            // The ConnectException is rethrown carrying the host, port and protocol. The port is
            // -1 when the URL names none.
            throw new HttpHostConnectException(new HttpHost(url.getHost(), url.getPort(), url.getProtocol()), e);
        }
        return conn;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // The body is always decoded as UTF-8, whatever charset the reply declares.
        return bytes.toString("UTF-8");
    }
}
