/*
 * Handles the result of downloading an update package to apkPath. On failure it hides SpActivity's
 * loading dialog and shows a toast. On success it also hides the dialog, then hands the file to
 * the system installer only if the file is an archive for this same package, signed like the
 * installed app.
 */
package com.zentezo.happymum;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zentezo.happymum.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;

class ApkDownloadCallback extends RequestCallBack<File> {
	final SpActivity activity;
	private final String apkPath;

	ApkDownloadCallback(SpActivity activity, String apkPath) {
		this.activity = activity;
		this.apkPath = apkPath;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.hideLoading();
		ToastUtils.showToast(activity, "安装包下载失败");
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		activity.hideLoading();

		File apkFile = new File(apkPath);
		// A mismatched or unreadable archive is deleted so it never reaches the installer, and the
		// user sees the same toast as for a failed download.
		if (!hasSameSigner(apkFile)) {
			apkFile.delete();
			ToastUtils.showToast(activity, "安装包下载失败");
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 安装下载后的apk文件
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	private boolean hasSameSigner(File apkFile) {
		PackageManager manager = activity.getPackageManager();
		// getPackageArchiveInfo returns null for a file the package manager cannot parse, and that
		// is treated as a mismatch.
		PackageInfo archiveInfo = manager.getPackageArchiveInfo(
				apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null
				|| !activity.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = manager.getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] archiveSignatures = archiveInfo.signatures;
			Signature[] installedSignatures = installedInfo.signatures;
			// Arrays.equals compares element by element in order, so both lists must match
			// exactly. A null or empty archive list is rejected first, because two empty arrays
			// would otherwise compare equal.
			return archiveSignatures != null && archiveSignatures.length > 0
					&& Arrays.equals(archiveSignatures, installedSignatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
