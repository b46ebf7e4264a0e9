/*
 * Negative-button handler of the favorite delete dialog: it cancels the dialog and sends no
 * request.
 */
package com.zentezo.happymum.profile;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
	final FavoritePage page;

	CancelDeleteClickListener(FavoritePage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
