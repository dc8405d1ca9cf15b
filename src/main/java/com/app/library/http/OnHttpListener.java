package com.app.library.http;

/**
 * Receives the outcome of an HttpManager request on the main thread.
 */
public interface OnHttpListener {

    void onResponse(String result, int responseCode, int requestCode);

    void onFailure(String message, int errorCode, int requestCode);
}
