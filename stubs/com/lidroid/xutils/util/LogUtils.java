// Small stand-in for the xUtils library's LogUtils, written from the app's callers.
package com.lidroid.xutils.util;

import android.util.Log;

/** Static logging with one fixed tag. */
public final class LogUtils {
    /**
     * The tag is fixed here, whereas xUtils builds it from the calling class and method.
     */
    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
