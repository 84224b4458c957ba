/*
 * Change listener for the quick register dialog's agreement box; it keeps the dialog only to reach
 * cbAgree and ignores the button and flag it is passed.
 */
package com.lanlazo.dialog;

import android.widget.CompoundButton;

class QuickRegisterAgreeListener implements CompoundButton.OnCheckedChangeListener {
    final QuickRegisterDialog dialog;

    QuickRegisterAgreeListener(QuickRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Writes the box's current state back to it. The register click reads isChecked() directly
        // when submitting.
        dialog.cbAgree.setChecked(dialog.cbAgree.isChecked());
    }
}
