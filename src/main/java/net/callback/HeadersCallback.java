/*
 * Callback receiving a body string together with its OkHttp Headers.
 */
package net.callback;

import okhttp3.Headers;

public interface HeadersCallback {
    void onHeaders(String body, Headers headers);
}
