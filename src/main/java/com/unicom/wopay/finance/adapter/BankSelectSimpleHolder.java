/*
 * Keeps the name view of one simple bank select row for reuse.
 */
package com.unicom.wopay.finance.adapter;

import android.widget.TextView;

class BankSelectSimpleHolder {
	 TextView nameView = null;
}
