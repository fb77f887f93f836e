/*
 * Caches a bank card row's name view for reuse when rows are recycled.
 */
package com.unicom.wopay.recharge.bank;

import android.widget.TextView;

class BankCardViewHolder {
    
    TextView nameView;
}
