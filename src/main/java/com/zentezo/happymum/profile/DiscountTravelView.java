/*
 * Adds nothing to BaseWebPage except skipping its startInAnimation; the constructor only forwards
 * the context.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.view.View;

import com.zentezo.happymum.base.BaseWebPage;

/**
 * Web page whose startInAnimation is overridden with an empty body.
 */
public class DiscountTravelView extends BaseWebPage {

	public DiscountTravelView(Context context) {
		super(context);
	}

	@Override
	public void startInAnimation(View v) {
		
	}

	

}
