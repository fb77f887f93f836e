/*
 * Keeps one row checked in BankSelectAdapter: on a check change it clears the checkboxes of the
 * visible rows, then rechecks the changed box and records its position when the box was turned on.
 */
package com.unicom.wopay.withdraw.adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class BankCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BankSelectAdapter adapter;
    final ViewGroup parent;
    final int position;

    BankCheckListener(BankSelectAdapter adapter, ViewGroup parent, int position) {
        this.adapter = adapter;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.uncheckAll(parent);
        CheckBox thisCheckbox = (CheckBox) buttonView;
        if (isChecked) {
            thisCheckbox.setChecked(true);
            // getView compares each row with this value, so recycled rows show the right check.
            adapter.selectedPosition = position;
        }
    }
}
