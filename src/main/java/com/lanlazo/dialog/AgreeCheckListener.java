/*
 * Reacts to the register dialog's agreement checkbox changing by writing back the checked state
 * the box already reports.
 */
package com.lanlazo.dialog;

import android.widget.CompoundButton;

class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterDialog dialog;

    AgreeCheckListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.agreeCheckBox.setChecked(dialog.agreeCheckBox.isChecked());
    }
}
