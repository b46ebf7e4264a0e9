// Small stand-in for the xUtils library's HttpRequest, written from the app's callers.
package com.lidroid.xutils.http.client;

/** Holder of the request method enum used by HttpUtils.send. */
public final class HttpRequest {

    /**
     * Only GET and POST exist here; the xUtils enum lists more methods.
     */
    public enum HttpMethod {
        GET, POST
    }
}
