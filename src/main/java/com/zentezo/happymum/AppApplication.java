/*
 * Runs once when the app process starts and fills the static fields of AppConfig before any
 * activity reads them. onCreate first sets the storage path, disk cache, saved login and the two
 * image display presets. It then builds the global ImageLoader around that disk cache and finally
 * creates both cookie stores. The order matters, because initImageLoader passes
 * AppConfig.diskCache, which stays null until initImageOptions has run.
 */
package com.zentezo.happymum;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lidroid.xutils.util.CookieUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zentezo.happymum.custom.CookieStore2;

public class AppApplication extends Application {

	private void initImageOptions() {
		// This is the app folder on external storage: the external storage path plus "/" plus the
		// app_storage string. HomeActivity builds its photo paths under it.
		AppConfig.storageDir = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_storage);
		AppConfig.diskCache = new UnlimitedDiskCache(
				StorageUtils.getCacheDirectory(this.getApplicationContext()));
		SharedPreferences pre = getSharedPreferences("appCache",
				Context.MODE_PRIVATE);
		// A uid of "0" means no user is logged in, and it is also the default when nothing is
		// saved yet.
		AppConfig.uid = pre.getString("uid", "0");
		AppConfig.username = pre.getString("username", "");

		AppConfig.defaultImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.happy_aunt_default)
				.showImageForEmptyUri(R.drawable.happy_aunt_default)
				.showImageOnFail(R.drawable.happy_aunt_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Same settings as the default options, except for the loading and empty-URI placeholders.
		AppConfig.mineImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.happy_aunt_mine_data)
				.showImageForEmptyUri(R.drawable.happy_aunt_mine_data)
				.showImageOnFail(R.drawable.happy_aunt_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	private void initImageLoader(Context context) {
		// The memory cache is capped at 2 * 1024 * 1024 = 2097152 bytes, while the disk cache set
		// here has no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY)
				.denyCacheImageMultipleSizesInMemory().threadPoolSize(5)
				.memoryCacheSize(2 * 1024 * 1024).diskCache(AppConfig.diskCache)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		initImageOptions();
		initImageLoader(getApplicationContext());
		AppConfig.cookieStore = new CookieUtils(this);
		AppConfig.savedCookies = new CookieStore2(this);
	}

}
