/*
 * Handles the cancel button of the update dialog. A forced update (force "1") closes the splash
 * activity. Any other update closes the dialog and continues to home once the splash delay,
 * counted from startTime, has passed.
 */
package com.zentezo.happymum;

import android.content.DialogInterface;

import com.zentezo.happymum.bean.VersionInfo;

class SkipUpdateListener implements DialogInterface.OnClickListener {
	final SpActivity activity;
	private final VersionInfo updateInfo;
	private final long startTime;

	SkipUpdateListener(SpActivity activity, VersionInfo updateInfo, long startTime) {
		this.activity = activity;
		this.updateInfo = updateInfo;
		this.startTime = startTime;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if ("1".equals(updateInfo.getForce())) {
			// 强制更新，取消则退出
			activity.finish();
		} else {
			dialog.dismiss();
			activity.waitAndStartHome(startTime);
		}

	}
}
