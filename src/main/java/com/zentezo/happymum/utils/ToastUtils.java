/*
 * Shows short or long toasts and a two-button confirm dialog. The showToast overloads and the
 * resource-id show all go through show(Context, String), so every short toast is made with
 * LENGTH_SHORT.
 */
package com.zentezo.happymum.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showWarning(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 确认对话框: message 为提示内容，title 为标题
	 */
	public static void showConfirmDialog(Context context, String message, String title,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		// Both buttons have fixed labels. A null listener leaves the button only dismissing the
		// dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", okListener)
				.setNegativeButton("取消", cancelListener).create().show();
	}
}
