/*
 * Dialog button listener that only dismisses the dialog; it keeps the page it was made for but
 * never uses it.
 */
package com.zentezo.happymum.base;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BaseHttpPage page;

    CancelClickListener(BaseHttpPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
