/*
 * Wraps one named private SharedPreferences file for string reads and writes. Each instance opens
 * that file by name in its constructor.
 */
package com.zentezo.happymum.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对SharedPreferences的封装
 */
public class PreferenceUtils {
	private SharedPreferences preferences;

	public PreferenceUtils(String name, Context context) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void save(String key, String value) {
		// commit writes synchronously, so the value has been persisted by the time save returns.
		preferences.edit().putString(key, value).commit();
	}
}
