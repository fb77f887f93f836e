/*
 * Turns a tab check into a pager move. The button with id wopay_finance_radio0 selects page 0, and
 * any other checked id selects page 1.
 */
package com.unicom.wopay.finance.ui;

import android.widget.RadioGroup;

import com.unicom.wopay.R;

class RecordsTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FinanceMammonRecordsActivity activity;

    RecordsTabCheckListener(FinanceMammonRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.wopay_finance_radio0) {
            activity.pager.setCurrentItem(0);
        } else {
            activity.pager.setCurrentItem(1);
        }
    }
}
