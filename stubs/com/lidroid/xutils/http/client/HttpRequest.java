// Small stand-in for the xUtils library's HttpRequest, written from the app's callers.
package com.lidroid.xutils.http.client;

/** Holder of the request method enum used by HttpUtils.send. */
public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD;

        /** True when the body parameters travel in the request body rather than the query. */
        public boolean hasBody() {
            return this == POST || this == PUT;
        }
    }
}
