/*
 * Intercepts every non-empty link a page tries to open and routes it by the marker it contains.
 * kldm:quanzi goes back, kldm:post opens posting (or login when logged out), kldm:tiezi opens the
 * thread, and anything else opens the share page.
 */
package com.zentezo.happymum.base;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentezo.happymum.profile.LoginFragment;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.ServerApi;

class WebViewClientImpl extends WebViewClient {
	final BaseWebPage page;

	WebViewClientImpl(BaseWebPage page) {
		this.page = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtils2.logInfo("url------>" + url);
		if (!TextUtils.isEmpty(url)) {
			// The markers are tested with contains in this order, so a url holding more than one
			// is handled by the first match.
			if (url.contains("kldm:quanzi")) {
				page.goBack();
			} else if (url.contains("kldm:post")) {
				// H5调用发表贴子， 原生需实现接口
				if (ServerApi.isLoggedIn()) {
					ServerApi.openPostPage(url);
				} else {
					page.changeView(LoginFragment.class);
				}
			} else if (url.contains("kldm:tiezi")) {
				ServerApi.openThreadUrl(url);
			} else {
				LogUtils2.logInfo("fen xiang url------>" + url);
				// 加载分享页面
				ServerApi.openSharePage(url);
			}
			// Returning true stops the WebView from loading any of these urls itself; only an
			// empty url is left to the WebView.
			return true;
		}
		return false;
	}

}
