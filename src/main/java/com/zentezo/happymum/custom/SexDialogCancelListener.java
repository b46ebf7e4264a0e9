/*
 * Click handler that closes its SexDialog through dismiss(), which does nothing if the dialog is
 * already hidden.
 */
package com.zentezo.happymum.custom;

import android.view.View;

class SexDialogCancelListener implements View.OnClickListener {

	final SexDialog sexDialog;

	SexDialogCancelListener(SexDialog sexDialog) {
		this.sexDialog = sexDialog;
	}

	@Override
	public void onClick(View v) {
		sexDialog.dismiss();
	}
}
