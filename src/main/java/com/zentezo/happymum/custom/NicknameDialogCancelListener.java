/*
 * Click handler for the dialog's cancel button. It only dismisses the owning NicknameDialog, which
 * ignores the call when already hidden.
 */
package com.zentezo.happymum.custom;

import android.view.View;

class NicknameDialogCancelListener implements View.OnClickListener {
    final NicknameDialog dialog;

    NicknameDialogCancelListener(NicknameDialog nicknamedialog) {
        super();
        dialog = nicknamedialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
