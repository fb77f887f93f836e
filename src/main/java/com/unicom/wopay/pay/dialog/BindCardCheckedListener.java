package com.unicom.wopay.pay.dialog;

import android.widget.CompoundButton;

class BindCardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BindCardDialog owner;

    BindCardCheckedListener(BindCardDialog bindcarddialog) {
        owner = bindcarddialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The stored flag is the inverse of the checkbox, so checking it turns the pay tip off.
        owner.prefs.setShowPayTip(!flag);
    }
}
