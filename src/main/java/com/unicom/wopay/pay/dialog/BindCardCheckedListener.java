/*
 * Saves the checkbox state inverted into prefs: checking the box sets showPayTip to false, and
 * unchecking sets it back to true.
 */
package com.unicom.wopay.pay.dialog;

import android.widget.CompoundButton;

class BindCardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BindCardDialog owner;

    BindCardCheckedListener(BindCardDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.prefs.setShowPayTip(!isChecked);
    }
}
