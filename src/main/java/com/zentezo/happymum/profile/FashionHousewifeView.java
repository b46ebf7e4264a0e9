/*
 * Adds no state or behaviour beyond BaseWebPage: the constructor only forwards the context, and a
 * call to startInAnimation skips the BaseWebPage version entirely.
 */
package com.zentezo.happymum.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zentezo.happymum.base.BaseWebPage;

/**
 * Lint's JavascriptInterface warning is suppressed here. startInAnimation is overridden to do
 * nothing.
 */
@SuppressLint("JavascriptInterface")
public class FashionHousewifeView extends BaseWebPage {

	public FashionHousewifeView(Context context) {
		super(context);
	}

	@Override
	public void startInAnimation(View v) {
		
	}

}
