/*
 * Dismisses the given DateTimeDialog when its cancel button is clicked, leaving the selection
 * unread.
 */
package com.zentezo.happymum.custom;

import android.view.View;

class DateTimeDialogCancelListener implements View.OnClickListener {
    final DateTimeDialog dialog;

    DateTimeDialogCancelListener(DateTimeDialog dateTimeDialog) {
        dialog = dateTimeDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
