/*
 * Adds a ProgressBar child to the WebView, placed with AbsoluteLayout parameters, and drives it
 * through setProgress from the chrome client's onProgressChanged. onScrollChanged moves the bar's
 * x and y to the scroll offset, so it stays at the top of what is visible.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.zentezo.happymum.utils.PhotoUtils;

/**
 * WebView with a thin horizontal progress bar across its top, shown while a page loads and hidden
 * when it is done. Links open in this same view (ProgressWebViewClient).
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 matches WebView progress, which runs from 0 to 100.
        progressBar.setMax(100);
        int height = PhotoUtils.dip2px(context, 3);
        // The bar spans the view's width at the computed pixel height, starting at (0, 0).
        addView(progressBar, new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        // Hidden until the first progress report below 100.
        progressBar.setVisibility(View.GONE);
        setWebViewClient(new ProgressWebViewClient(this));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is updated before the default handling runs.
                setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /** Shows the bar at the given percentage, or hides it at 100. */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Any value under 100 makes the bar visible again, so each new page load shows it anew.
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    /** Keeps the bar at the visible top while the page scrolls. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        params.x = l;
        params.y = t;
        // Setting the params again makes the WebView lay the bar out at the new position.
        progressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
