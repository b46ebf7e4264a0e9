/*
 * Reports WebView loading progress through the page's progress indicator and handles file-input
 * requests from web pages. The three openFileChooser overloads all lead into the three-argument
 * one. That overload stores the callback in HomeActivity.filePathCallback and starts an image
 * picker from the home activity with request code 4. The home activity's result handling must
 * therefore pass the chosen image to that stored callback.
 */
package com.zentezo.happymum.base;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zentezo.happymum.HomeActivity;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.utils.LogUtils2;

class WebChromeClientImpl extends WebChromeClient {
	final BaseWebPage page;

	WebChromeClientImpl(BaseWebPage page) {
		this.page = page;
	}

	// 加载进度
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// The indicator is hidden only at exactly 100; any lower value shows it again.
		if (newProgress == 100) {
			page.progressBar_circle.setVisibility(View.INVISIBLE);
		} else {
			page.progressBar_circle.setVisibility(View.VISIBLE);
		}
	}

	// 以下是选择文件的处理
	// Android < 3.0 调用这个方法
	public void openFileChooser(ValueCallback<Uri> valueCallback) {
		LogUtils2.logInfo(" Android < 3.0  调用这个方法");
		openFileChooser(valueCallback, "", "");
	}

	// Android 3.0 + 调用这个方法
	public void openFileChooser(ValueCallback<Uri> valueCallback,
			String acceptType) {
		LogUtils2.logInfo(" Android 3.0 + 调用这个方法");
		openFileChooser(valueCallback, acceptType, "");
	}

	// Android 4.1 调用这个方法
	public void openFileChooser(ValueCallback<Uri> valueCallback,
			String acceptType, String capture) {
		LogUtils2.logInfo(" Android > 4.1.1 调用这个方法");
		HomeActivity.filePathCallback = valueCallback;
		// acceptType and capture are not used; the picker always asks for images from external
		// storage.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		AppConfig.homeActivity.startActivityForResult(intent, 4);
	}
}
