/*
 * Opens HomeActivity and then finishes the splash activity, so the splash is not left on the back
 * stack.
 */
package com.zentezo.happymum;

import android.content.Intent;

class StartHomeRunnable implements Runnable {
	final SpActivity activity;

	StartHomeRunnable(SpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
