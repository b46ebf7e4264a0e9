/*
 * Dismisses the given DistrictDialog when its cancel button is clicked; the selected strings keep
 * their last values.
 */
package com.zentezo.happymum.custom;

import android.view.View;

class DistrictDialogCancelListener implements View.OnClickListener {
    final DistrictDialog dialog;

    DistrictDialogCancelListener(DistrictDialog districtDialog) {
        dialog = districtDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
