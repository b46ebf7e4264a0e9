// Small stand-in for the xUtils library's HttpException, written from the app's callers.
package com.lidroid.xutils.exception;

/** Failure of a request: an I/O error or a non-2xx answer. */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Only this constructor exists here; xUtils also has others and carries an exception code.
     */
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
