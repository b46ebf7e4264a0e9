/*
 * Hosts the main screen. It wires the page container, title bar and bottom bar to the
 * PageNavigator singleton and maps bottom tabs to pages. It also runs the avatar flow: a gallery
 * photo (request 0) or camera photo (requests 1 and 3) goes to a square crop (request 2). The
 * cropped bitmap is saved to faceImagePath and uploaded when MePage is in front. Request 4 hands a
 * picked file back to filePathCallback.
 */
package com.zentezo.happymum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.navigation.BottomNavigationBar;
import com.zentezo.happymum.navigation.OnBottomTabListener;
import com.zentezo.happymum.navigation.PageNavigator;
import com.zentezo.happymum.navigation.TitleBar;
import com.zentezo.happymum.profile.AuntCircleView;
import com.zentezo.happymum.profile.FindView;
import com.zentezo.happymum.profile.HomeFragment;
import com.zentezo.happymum.profile.LoginFragment;
import com.zentezo.happymum.profile.MePage;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.MyBitmapUtils;
import com.zentezo.happymum.utils.PhotoUtils;
import com.zentezo.happymum.utils.ServerApi;
import com.zentezo.happymum.utils.ToastUtils;

import java.io.File;

public class HomeActivity extends Activity implements OnBottomTabListener {

	private RelativeLayout middleLayout;

	/**
	 * onActivityResult delivers the chosen Uri for request code 4, or null when nothing was
	 * chosen, and then clears this field so each callback gets only one value.
	 */
	public static ValueCallback<Uri> filePathCallback;

	/**
	 * Built once when the class loads, so AppConfig.storageDir must already be set by
	 * AppApplication.onCreate.
	 */
	public static final String faceImagePath = AppConfig.storageDir + "/faceImage.jpg";

	/**
	 * Set by openCamera and read back when the result for request code 3 arrives. It is kept in
	 * the saved state too, for a new process that gets the camera's result.
	 */
	private static String cameraImagePath;

	/**
	 * 获取各功能组件实例
	 */
	private void initObservers() {
		middleLayout = (RelativeLayout) findViewById(R.id.wl_middle);

		// The container must be set before the navigateTo call below. Both bars observe the
		// navigator so they update on every page change.
		PageNavigator.getInstance().setContainer(middleLayout);
		TitleBar.getInstance().init(this);
		BottomNavigationBar.getInstance().init(this);
		BottomNavigationBar.getInstance().setListener(this);

		PageNavigator.getInstance().addObserver(TitleBar.getInstance());
		PageNavigator.getInstance().addObserver(
				BottomNavigationBar.getInstance());

		PageNavigator.getInstance().navigateTo(HomeFragment.class);
	}

	public void openCamera(int requestCode) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			LogUtils2.logInfo(this,"sd card unmount");
		}else{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			File storageDir = new File(AppConfig.storageDir, "Camera");
			if (!storageDir.exists()) {
				storageDir.mkdirs();
			}
			File image = new File(storageDir, PhotoUtils.generateFileName());
			cameraImagePath = image.getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

			// With request code 3, onActivityResult crops the file saved at cameraImagePath.
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 裁剪照片
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		// Asks for a 1:1 crop scaled to 140 by 140 pixels. The result comes back as a bitmap in
		// the "data" extra of the reply for request code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY : 裁剪图片宽高
		intent.putExtra("outputX", 140);
		intent.putExtra("outputY", 140);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onTabSelected(int which) {
		switch (which) {
		case 0: // 首页
			PageNavigator.getInstance().navigateTo(HomeFragment.class);
			break;
		case 1:// 大妈圈
			PageNavigator.getInstance().navigateTo(AuntCircleView.class);
			break;
		case 2:// 发现
			PageNavigator.getInstance().navigateTo(FindView.class);
			break;
		case 3: // 我
			// "0" is the logged-out uid loaded by AppApplication, so the fourth tab shows the
			// login page until a real uid is stored.
			if ("0".equals(AppConfig.uid)) {
				PageNavigator.getInstance().navigateTo(LoginFragment.class);
			} else {
				PageNavigator.getInstance().navigateTo(MePage.class);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.i("requestcod:" + requestCode + "resultCode:" + resultCode
				+ "IntentData :" + data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3: // 启动相机
				LogUtils2.logInfo(cameraImagePath);
				cropImage(Uri.fromFile(new File(cameraImagePath)));
				break;
			}
			if (resultCode != RESULT_CANCELED) {
				switch (requestCode) {
				case 0: // 响应相册
					Uri uri = data.getData();
					cropImage(uri);
					break;
				case 1:// 响应调用照相机
					if (PhotoUtils.isExternalStorageAvailable()) {
						// faceImagePath 已是完整路径
						cropImage(Uri.fromFile(new File(faceImagePath)));
					} else {
						Toast.makeText(this, "未找到存储卡，无法存储照片！",
								Toast.LENGTH_LONG).show();
					}

					break;
				case 2:// 调用剪切功能完成
					if (data != null) {
						LogUtils2.logInfo("-----------图片已收到-----------");
						Bundle extras = data.getExtras();
						Bitmap bitmap = extras.getParcelable("data");// 已经获取了BItmap对像
						LogUtils2.logInfo(bitmap.toString());
						MyBitmapUtils.saveBitmap(bitmap, faceImagePath);

						// Only MePage can show the new avatar, so the upload is skipped when
						// another page is in front.
						BasePage page = PageNavigator.getInstance().getCurrentPage();
						if (page instanceof MePage) {
							ServerApi.uploadAvatar(faceImagePath,
									new HeadImageUploadCallback(this, page, bitmap));
						}
					}
					break;
				}
			}
		}

		if (requestCode == 4 ) {
			if (filePathCallback != null) {
				// A cancelled or empty result is delivered as null, which still releases the
				// waiting callback.
				Uri result = data == null || resultCode != RESULT_OK ? null
						: data.getData();
				LogUtils2.logInfo("result------------>"+result);
				filePathCallback.onReceiveValue(result);
				filePathCallback = null;
			}
		}
	}

	private static long lastBackPressTime;

	@Override
	public void onBackPressed() {
		// Back goes to the current page first, and the double-press exit check runs only when the
		// page does not handle it.
		BasePage page = PageNavigator.getInstance().getCurrentPage();
		if (!page.goBack()) {
			// The first press stores the time and shows a hint, and so does a press more than 1500
			// ms after the stored one. A press within 1500 ms finishes the activity. For example,
			// presses at 10000 and 11200 ms exit, while presses at 10000 and 11600 ms only show
			// the hint again.
			if(lastBackPressTime!=0&&(lastBackPressTime==0||(SystemClock
					.elapsedRealtime() - lastBackPressTime) <= 1500)){
				if((SystemClock.elapsedRealtime()-lastBackPressTime)<=1500){
					finish();
				}
			}else{
				LogUtils2.logInfo("preTime:"+lastBackPressTime);
				LogUtils2.logInfo("SystemClock.elapsedRealtime():"+SystemClock.elapsedRealtime());
				lastBackPressTime = SystemClock.elapsedRealtime();
				ToastUtils.showToast(this, "再按一次退出");
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wl_main);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;

		// Restores the pending camera path when the activity is recreated while the camera is
		// open.
		if (savedInstanceState != null) {
			cameraImagePath = savedInstanceState.getString("cameraImagePath");
		}
		AppConfig.homeActivity = this;
		initObservers();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraImagePath", cameraImagePath);
	}

	@Override
	protected void onDestroy() {
		// Ends the whole process, so the static state here and in AppConfig starts over on the
		// next launch.
		System.exit(0);
		super.onDestroy();
	}

}
