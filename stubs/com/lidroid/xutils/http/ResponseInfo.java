// Small stand-in for the xUtils library's ResponseInfo, written from the app's callers.
package com.lidroid.xutils.http;

/** A successful answer: the body (String for send, File for download) and the status line. */
public class ResponseInfo<T> {
    public T result;
    public final int statusCode;
    public final String reasonPhrase;
    public final long contentLength;

    public ResponseInfo(T result) {
        this(result, 200, "OK", -1);
    }

    public ResponseInfo(T result, int statusCode, String reasonPhrase, long contentLength) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.contentLength = contentLength;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public long getContentLength() {
        return contentLength;
    }
}
