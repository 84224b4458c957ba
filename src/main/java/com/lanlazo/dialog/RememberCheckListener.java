package com.lanlazo.dialog;

import android.widget.CompoundButton;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QuickRegisterDialog dialog;

    RememberCheckListener(QuickRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Writes the box's current state back to it. The register click reads isChecked() directly
        // when submitting.
        dialog.cbRemember.setChecked(dialog.cbRemember.isChecked());
    }
}
