// Small stand-in for the xUtils library's ResponseInfo, written from the app's callers.
package com.lidroid.xutils.http;

/** A successful answer: the body (String for send, File for download). */
public class ResponseInfo<T> {
    /**
     * Only the body is held here; the xUtils class also carries the status code and headers.
     */
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
