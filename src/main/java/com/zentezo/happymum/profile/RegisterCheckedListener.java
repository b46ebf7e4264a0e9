/*
 * Ties RegisterView's register button to the checkbox it is attached to by copying the new checked
 * state into the button's enabled flag.
 */
package com.zentezo.happymum.profile;

import android.widget.CompoundButton;

class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterView registerView;

    RegisterCheckedListener(RegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Unchecking disables the button, so registration cannot start again until the box is
        // rechecked.
        if (isChecked) {
            registerView.bt_register.setEnabled(true);
        } else {
            registerView.bt_register.setEnabled(false);
        }
    }
}
