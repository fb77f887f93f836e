/*
 * Keeps the bank and limit text views of one row so LimitedDescAdapter can reuse them.
 */
package com.unicom.wopay.finance.adapter;

import android.widget.TextView;

class LimitedDescHolder {
	final LimitedDescAdapter adapter;
	TextView bankView = null;
	TextView descView = null;
	
	LimitedDescHolder(LimitedDescAdapter adapter) {
		this.adapter = adapter;
	}
}
