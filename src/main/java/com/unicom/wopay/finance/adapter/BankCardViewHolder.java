/*
 * Keeps the title view and check box of one bank card row so BankCardAdapter can reuse them.
 */
package com.unicom.wopay.finance.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class BankCardViewHolder {
	final BankCardAdapter adapter;
	TextView titleView = null;
	CheckBox checkBox = null;
	
	BankCardViewHolder(BankCardAdapter adapter) {
		this.adapter = adapter;
	}
}
