// Small stand-in for the xUtils library's RequestCallBack, written from the app's callers.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Receives the outcome of a request; every method is called on the main looper. */
public abstract class RequestCallBack<T> {

    /** Progress: bytes of total done so far; isUploading is true while the body is sent. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /**
     * Only these hooks exist here; the xUtils callback also has onStart and onCancelled.
     */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
