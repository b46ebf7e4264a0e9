/*
 * Handles the update button. It starts downloading the package from the version info's URL and
 * shows the blocking loading dialog, which ApkDownloadCallback hides when the download ends.
 */
package com.zentezo.happymum;

import android.content.DialogInterface;

import com.zentezo.happymum.bean.VersionInfo;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final SpActivity activity;
	private final VersionInfo updateInfo;

	UpdateClickListener(SpActivity activity, VersionInfo updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadApk(updateInfo.getDownurl());
		activity.showLoading(activity);
	}
}
