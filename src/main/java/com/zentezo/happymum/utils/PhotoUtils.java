/*
 * Standalone helpers for picking an image from the gallery, naming photo files, checking external
 * storage, hiding the soft keyboard, converting dp to pixels and formatting server timestamps.
 * onBack is the only method that builds on another one here: it hides the keyboard through
 * hideSoftInput for the currently focused view.
 */
package com.zentezo.happymum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtils {

	/**
	 * 打开相册，结果由 Activity.onActivityResult 以 requestCode 返回
	 */
	public static void pickFromAlbum(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	public static String generateFileName() {
		// Names have one-second resolution, so two calls within the same second return the same
		// name.
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
	}

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 返回时收起软键盘
	 */
	public static void onBack(Context context) {
		// Only an Activity has a current focus to look up. Other contexts, and an Activity with no
		// focused view, leave the keyboard as it is.
		if (context instanceof Activity) {
			View focus = ((Activity) context).getCurrentFocus();
			if (focus != null) {
				hideSoftInput(context, focus);
			}
		}
	}

	public static int dip2px(Context context, float dipValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives
		// 15.5, which truncates to 15; at density 2.75 it gives 28.0, which stays 28.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 服务器时间(秒)转为 yyyy-MM-dd HH:mm，非数字原样返回
	 */
	public static String formatDateline(String dateline) {
		// Null, empty or non-digit text, such as an already formatted date, is returned unchanged.
		// Digits are taken as seconds and multiplied by 1000 because Date expects milliseconds.
		if (TextUtils.isEmpty(dateline) || !TextUtils.isDigitsOnly(dateline)) {
			return dateline;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
				.format(new Date(Long.parseLong(dateline) * 1000));
	}
}
