/*
 * Thin wrappers around android.util.Log. The one-argument form uses the fixed app tag; the others
 * tag by the caller's simple class name and turn a null message into the text null.
 */
package com.zentezo.happymum.utils;

import android.util.Log;

/**
 * 日志工具，统一使用应用的标签
 */
public class LogUtils2 {
	private static final String TAG = "happymum";

	public static void logInfo(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void logInfo(Object owner, String msg) {
		Log.i(owner.getClass().getSimpleName(), String.valueOf(msg));
	}

	public static void logError(Object owner, Throwable error) {
		Log.e(owner.getClass().getSimpleName(), String.valueOf(error.getMessage()), error);
	}
}
