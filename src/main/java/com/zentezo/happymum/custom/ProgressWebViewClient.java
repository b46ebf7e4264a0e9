/*
 * Keeps link navigation inside the ProgressWebView's own WebView. It loads each requested URL in
 * the view and returns true, so the system does not pick another handler.
 */
package com.zentezo.happymum.custom;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient {

    final ProgressWebView progressWebView;

    ProgressWebViewClient(ProgressWebView progressWebView) {
        this.progressWebView = progressWebView;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
