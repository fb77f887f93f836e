/*
 * Keeps the date and amount views of one revenue row so RevenueAdapter can reuse them.
 */
package com.unicom.wopay.finance.adapter;

import android.widget.TextView;

class RevenueHolder {
	final RevenueAdapter adapter;
	TextView timeView = null;
	TextView revenueView = null;
	
	RevenueHolder(RevenueAdapter adapter) {
		this.adapter = adapter;
	}
}
