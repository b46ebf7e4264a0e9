/*
 * Dismisses the given SignatureDialog when its cancel button is clicked, discarding nothing from
 * the field.
 */
package com.zentezo.happymum.custom;

import android.view.View;

class SignatureDialogCancelListener implements View.OnClickListener {
    final SignatureDialog signatureDialog;

    SignatureDialogCancelListener(SignatureDialog signatureDialog) {
        this.signatureDialog = signatureDialog;
    }

    @Override
    public void onClick(View v) {
        signatureDialog.dismiss();
    }

}
