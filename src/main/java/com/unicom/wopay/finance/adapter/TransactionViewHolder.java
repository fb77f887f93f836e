/*
 * Holds the four text views of one transaction row, cached in its view tag.
 */
package com.unicom.wopay.finance.adapter;

import android.widget.TextView;

class TransactionViewHolder {
	public TextView resultView;
	public TextView typeView;
	public TextView moneyView;
	public TextView dateView;
}
