/*
 * Keeps one recharge bank row checked at a time: on any change it clears the visible check boxes,
 * then re-checks this one and records its position in the adapter if it was checked.
 */
package com.unicom.wopay.recharge.bank;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

class BankCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final RechargeBankSelectAdapter adapter;
    final ViewGroup parentGroup;
    final int position;
    
    BankCheckedChangeListener(RechargeBankSelectAdapter adapter, ViewGroup parent, int position)
    {
        this.adapter = adapter;
        this.parentGroup = parent;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The clear unchecks every visible row, including this one, which is why it is checked
        // again below.
        adapter.clearChecked(parentGroup);
        CheckBox cb = (CheckBox) buttonView;
        if (isChecked)
        {
            cb.setChecked(true);
            // Unchecking leaves selectedPosition at its last value.
            adapter.selectedPosition = position;
        }
    }
}
