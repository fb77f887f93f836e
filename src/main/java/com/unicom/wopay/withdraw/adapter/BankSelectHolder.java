/*
 * Caches a selection row's text view and checkbox for reuse by BankSelectAdapter.
 */
package com.unicom.wopay.withdraw.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class BankSelectHolder {

    TextView bankInfoView;
    CheckBox checkBox;

}
