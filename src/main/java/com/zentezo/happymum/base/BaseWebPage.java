/*
 * Base for pages that show web content in a WebView placed inside the wl_webview layout. Each
 * onResume reads the title and url from the bundle, with a non-null getUrl override taking
 * precedence. It then destroys any previous WebView and builds a new one with JavaScript enabled,
 * the JsBridge attached and the page's reused client objects. loadUrl copies the saved cookies
 * into the CookieManager for that url and then loads it. It needs both url and webView, so it must
 * follow onResume. Back navigation steps through the WebView history before leaving the page.
 */
package com.zentezo.happymum.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.zentezo.happymum.R;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.net.NetUtil;
import com.zentezo.happymum.navigation.TitleBar;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.ToastUtils;

import java.util.Set;

public abstract class BaseWebPage extends BasePage {

	protected WebView webView;
	View progressBar_circle;

	private String url;

	private String titleName;

	private ViewGroup webview_container;

	private CookieManager cookieManager;

	private WebViewClientImpl webViewClient;
	private WebChromeClientImpl webChromeClient;

	public BaseWebPage(Context context) {
		super(context);
	}

	public String getUrl() {
		return null;
	}

	@Override
	protected void onCreateView() {
		mView = mInflater.inflate(R.layout.wl_webview, null);
		webview_container = (ViewGroup) mView.findViewById(R.id.wi_webview_container);
		progressBar_circle = mView.findViewById(R.id.wi_progressBar);
	}

	private void clearData() {
		url = null;
		titleName = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bundle != null) {
			titleName = bundle.getString("title");
			if (!TextUtils.isEmpty(titleName)) {
				TitleBar.getInstance().setMiddleTitle(titleName);
			}
			url = bundle.getString("url");
		}
		// A non-null getUrl override replaces any url taken from the bundle.
		if (getUrl() != null) {
			url = getUrl();
		}
		// The old WebView is removed and destroyed before a new one is built, so each resume
		// starts with an empty history.
		if (webView != null) {
			webview_container.removeView(webView);
			webView.destroy();
		}
		webView = getWebView();
		webview_container.removeAllViews();
		webview_container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

	}

	@Override
	public void onPause() {
		super.onPause();
		// url and title are dropped on pause and read again from the bundle or getUrl on the next
		// resume.
		clearData();
	}

	@Override
	public boolean goBack() {

		// Back first steps through the WebView's own history; the page itself is left only when
		// there is nothing to go back to.
		if (webView.canGoBack()) {
			LogUtils2.logInfo("goback------->:" + url);
			webView.goBack();
			return true;
		} else {
			return super.goBack();
		}
	}

	/**
	 * 加载Url
	 */
	public void loadUrl() {
		// An empty url also produces the no-network toast, and nothing is loaded.
		if (!NetUtil.isNetworkAvailable(mContext) || TextUtils.isEmpty(url)) {
			ToastUtils.showToast(mContext, R.string.no_network);
		} else {
			Set<String> list = AppConfig.savedCookies.getCookies();
			if (list != null) {
				for (String cookie : list) {
					synCookies(mContext, url, cookie);
				}
			}
			webView.loadUrl(url);
		}
	}

	/**
	 * 同步Cookie
	 */
	public void synCookies(Context context, String url, String cookie) {
		// The cookie manager is set up once, on the first cookie synced; after that each cookie is
		// set for the url and flushed with sync.
		if (cookieManager == null) {
			CookieSyncManager.createInstance(mContext);
			cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
		}
		cookieManager.setCookie(url, cookie);
		CookieSyncManager.getInstance().sync();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private WebView getWebView() {
		WebView wv = new WebView(mContext);

		wv.getSettings().setJavaScriptEnabled(true);
		// Pages loaded here can call the JsBridge methods through the JavaScript name "object".
		wv.addJavascriptInterface(new JsBridge(mContext), "object");
		// H5调用发表贴子， 原生需实现接口
		if (webViewClient == null) {
			// Both clients are created once per page and reused by each new WebView built on
			// resume.
			webViewClient = new WebViewClientImpl(this);
		}
		wv.setWebViewClient(webViewClient);

		if (webChromeClient == null) {
			webChromeClient = new WebChromeClientImpl(this);
		}
		// 有关选择文件的处理
		wv.setWebChromeClient(webChromeClient);

		return wv;
	}

	@Override
	public int titleLeftStringResourceId() {
		return R.string.back;
	}

	@Override
	public int titleMiddleStringResourceId() {
		return R.string.app_name;
	}

	@Override
	public boolean showBottom() {
		return false;
	}

	@Override
	public void leftButtonClicked() {
		goBack();
	}
}
