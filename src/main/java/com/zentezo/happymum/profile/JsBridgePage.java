/*
 * A web page built on BaseWebPage whose in-animation hook does nothing for the given child view.
 */
package com.zentezo.happymum.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zentezo.happymum.base.BaseWebPage;

@SuppressLint("JavascriptInterface")
public class JsBridgePage extends BaseWebPage {
	public JsBridgePage(Context context) {
		super(context);
	}

	@Override
	public void startInAnimation(View child) {
	}
}
