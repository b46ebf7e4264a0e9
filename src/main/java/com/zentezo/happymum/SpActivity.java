/*
 * Shows the splash screen and checks for an update before opening HomeActivity. With a network, it
 * sends a version check whose callback either opens the update dialog or calls waitAndStartHome.
 * Without a network, it posts startHomeTask after splashDelayMillis. The dialog listeners and the
 * download callback call back into the package-private methods here.
 */
package com.zentezo.happymum;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentezo.happymum.bean.VersionInfo;
import com.zentezo.happymum.net.NetUtil;
import com.zentezo.happymum.utils.LogUtils2;

/**
 * 应用的启动画面，检查版本更新
 */
public class SpActivity extends Activity {

	/**
	 * 启动画面停留的默认时间
	 */
	private int splashDelayMillis = 3000;

	private Handler handler = new Handler();

	private boolean isResumed;

	private int oldVersionCode;

	// ==================================得到APP的内版本号====================
	private int getVersionCode() {
		int versionCode = 0;
		PackageManager manager = getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			try {
				// Dots are removed from versionName, so "2.0.1" gives 201. A name that is still
				// not a number after that leaves versionCode at 0.
				versionCode = Integer.parseInt(version.replaceAll("\\.", ""));
			} catch (NumberFormatException numberFormatException) {
				numberFormatException.printStackTrace();
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		LogUtils2.logInfo("oldVersion----->" + String.valueOf(versionCode));
		return versionCode;
	}

	// =========================发送请求检查是否需要更新===============
	private void checkUpdate(final int oldVersionCode) {
		// Start time for the minimum splash stay, carried through the callbacks to
		// waitAndStartHome.
		final long startTime = System.currentTimeMillis();
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", "kldm:down");
		params.addBodyParameter("sys", "android");
		utils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/plugin.php", params,
				new VersionCheckCallback(this, oldVersionCode, startTime));
	}

	/**
	 * A single shared instance, so removeCallbacks in onDestroy clears whichever post is pending.
	 */
	private Runnable startHomeTask = new StartHomeRunnable(this);

	/**
	 * 等待最少停留时间，如果时间到了停留时间，则直接startHome()
	 * 
	 * @param startTime
	 */
	void waitAndStartHome(long startTime) {
		// 判断停留时间是否已经到了
		long elapsedTime = System.currentTimeMillis() - startTime;
		LogUtils2.logInfo("shengyu time--------->" + elapsedTime);
		// For example, with the default 3000 ms, a reply after 1200 ms posts home 1800 ms later,
		// while a reply after 3500 ms posts it at once.
		if (elapsedTime > splashDelayMillis) {
			// 时间到
			handler.post(startHomeTask);
		} else {
			// 时间没到，延期
			handler.postDelayed(startHomeTask, splashDelayMillis - elapsedTime);
		}
	}

	private AlertDialog loadingDialog;

	// =============显示加载视图===============
	void showLoading(Context context) {
		// The dialog is built once and reused, and the user cannot cancel it. hideLoading closes
		// it when the download ends.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setIcon(R.drawable.ic_launcher);// 设置图标
			loadingDialog.setTitle(R.string.app_name);// 设置标题
			loadingDialog.setMessage("请等候，数据加载中……");
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();
	}

	final void showUpdateDialog(VersionInfo updateInfo, long startTime) {

		new AlertDialog.Builder(this).setTitle("有新版本").setMessage(updateInfo.getMsg())
				.setPositiveButton("更新", new UpdateClickListener(this, updateInfo))
				.setNegativeButton("取消", new SkipUpdateListener(this, updateInfo, startTime))
				.create().show();
	}

	void downloadApk(String url) {
		// The name keeps its leading slash, so a URL ending in "/app.apk" gives "/app.apk", which
		// is appended to the external cache dir.
		String apkName = url.substring(url.lastIndexOf("/"));
		String apkPath = getExternalCacheDir().getPath() + apkName;
		LogUtils2.logInfo("apkPath--------->" + apkPath);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(url, apkPath, new ApkDownloadCallback(this, apkPath));
	}

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	// ====================================Main====================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wl_splash);

		if (NetUtil.isNetworkAvailable(this)) {
			oldVersionCode = getVersionCode();
			checkUpdate(oldVersionCode);
		} else {
			handler.postDelayed(startHomeTask, splashDelayMillis);
		}
	}

	// =================再次回到此页面时，若版本号未变则直接结束=================
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume after onCreate only sets the flag. A later resume, such as coming back
		// from the installer, finishes the activity if the version code still equals
		// oldVersionCode.
		if (isResumed && getVersionCode() == oldVersionCode) {
			LogUtils2.logInfo("onResume---------->");
			finish();
		}
		isResumed = true;
	}

	@Override
	protected void onDestroy() {
		// A splash left before its delay ends does not open home afterwards.
		handler.removeCallbacks(startHomeTask);
		super.onDestroy();
	}

}
