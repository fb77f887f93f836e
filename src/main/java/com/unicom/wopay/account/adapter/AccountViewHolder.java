/*
 * Caches a row's label TextView so AccountAdapter skips repeated lookups.
 */
package com.unicom.wopay.account.adapter;

import android.widget.TextView;

class AccountViewHolder {
	public TextView label;
}
