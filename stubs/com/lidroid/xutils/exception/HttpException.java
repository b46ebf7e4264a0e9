// Small stand-in for the xUtils library's HttpException, written from the app's callers.
package com.lidroid.xutils.exception;

/** Failure of a request: an I/O error (code 0) or a non-2xx answer (code = HTTP status). */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;
    private int exceptionCode;

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
