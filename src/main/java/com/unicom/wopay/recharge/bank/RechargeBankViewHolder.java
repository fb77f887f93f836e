/*
 * Caches a recharge row's text view and check box so recycled rows skip the lookups.
 */
package com.unicom.wopay.recharge.bank;

import android.widget.CheckBox;
import android.widget.TextView;

class RechargeBankViewHolder {
    
    TextView infoView;
    CheckBox checkBox;
}
