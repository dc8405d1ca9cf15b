package com.app.library.http;

import org.apache.http.HttpEntity;

/**
 * One request and, once sent, its reply: the HTTP status, the body and what parsing made of it.
 */
public class Response {
    /** 0 GET, 2 PUT, 4 POST */
    public int httpMethod;
    /** 0 a plain request, 1 an upload */
    public int requestType;
    public int requestCode;
    public String requestUrl;
    public HttpEntity entity;

    public int statusCode;
    public int responseCode;
    public String data;
    public String error;
    public boolean isResponseOk;

    @Override
    public String toString() {
        return "Response{url=" + requestUrl + ", method=" + httpMethod + ", requestCode=" + requestCode
                + ", statusCode=" + statusCode + ", responseCode=" + responseCode + ", ok=" + isResponseOk
                + ", error=" + error + ", data=" + data + "}";
    }
}
