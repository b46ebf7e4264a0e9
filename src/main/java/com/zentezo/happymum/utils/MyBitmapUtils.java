/*
 * Writes a bitmap to a path as JPEG at quality 90, creating any missing parent directories first.
 */
package com.zentezo.happymum.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyBitmapUtils {

	/**
	 * 保存图片到指定路径，已存在则覆盖
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			// Write errors are only logged under the tag File, and the caller gets no signal that
			// the save failed.
			LogUtils2.logError(file, e);
		}
	}
}
