/*
 * Handles the version check reply for SpActivity. The update dialog opens only for a reply that
 * parses, has an OK code and carries a higher version number than the local one. Every other case,
 * including a network failure, bad JSON or a non-numeric version, continues to home through
 * waitAndStartHome with the original start time.
 */
package com.zentezo.happymum;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zentezo.happymum.bean.VersionInfo;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends RequestCallBack<String> {
	final SpActivity activity;
	private final int localVersionCode;
	private final long startTime;

	VersionCheckCallback(SpActivity activity, int localVersionCode, long startTime) {
		this.activity = activity;
		this.localVersionCode = localVersionCode;
		this.startTime = startTime;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils2.logInfo(msg);
		activity.waitAndStartHome(startTime);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils2.logInfo(responseInfo.result);

		try {
			JSONObject obj = new JSONObject(responseInfo.result);
			if (JsonUtils.isCodeOk(obj)) {
				VersionInfo updateInfo = JsonUtils
						.parseObject(obj, VersionInfo.class);
				// Force "1" gets the stronger message and any other value gets the milder one. The
				// dialog shows this text.
				updateInfo.setMsg("1".equals(updateInfo.getForce()) ? "强烈建议您更新新版本!"
						: "建议您安装新版本");
				// Stays -1 if the version cannot be parsed. The local code is never negative, so
				// diff is then negative and no dialog appears.
				int newVersionCode = -1;
				try {
					// Dots are removed, as SpActivity reads the local version. For example,
					// "1.2.34" gives 1234.
					String ver = updateInfo.getVersion().replaceAll("\\.", "");
					newVersionCode = Integer.parseInt(ver);
				} catch (NumberFormatException numberFormatException) {
					numberFormatException.printStackTrace();
				}
				LogUtils2.logInfo("newVersion---->" + newVersionCode);
				// For example, server "1.3.0" gives 130 and a local "1.2.9" gives 129, so diff is
				// 1 and the dialog opens.
				int diff = newVersionCode - localVersionCode;
				if (diff > 0) {
					// 新包大，所以需要更新
					activity.showUpdateDialog(updateInfo,startTime);
					return;
				}
			}
		} catch (JSONException exeption) {
			exeption.printStackTrace();
		}
		activity.waitAndStartHome(startTime);
	}
}
