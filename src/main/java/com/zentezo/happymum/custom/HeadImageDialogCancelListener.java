/*
 * Dismisses the given HeadImageDialog when its cancel button is clicked, without starting either
 * image source.
 */
package com.zentezo.happymum.custom;

import android.view.View;

class HeadImageDialogCancelListener implements View.OnClickListener {
    final HeadImageDialog dialog;

    HeadImageDialogCancelListener(HeadImageDialog headImageDialog) {
        dialog = headImageDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
