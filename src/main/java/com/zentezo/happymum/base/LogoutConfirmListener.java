/*
 * Handles the confirm button of the logout dialog: it dismisses the dialog, calls ServerApi.logout
 * and then removes every saved cookie.
 */
package com.zentezo.happymum.base;

import android.content.DialogInterface;

import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.utils.ServerApi;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final BaseHttpPage page;

    LogoutConfirmListener(BaseHttpPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ServerApi.logout();
        AppConfig.savedCookies.removeAllCookies();
    }
}
