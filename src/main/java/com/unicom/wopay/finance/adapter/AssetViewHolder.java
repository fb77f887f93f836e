/*
 * Holds the five text views of one asset row, so AssetAdapter looks them up only once for each
 * inflated row.
 */
package com.unicom.wopay.finance.adapter;

import android.widget.TextView;

class AssetViewHolder {
	final AssetAdapter adapter;
	TextView nameView = null;
	TextView amountView = null;
	TextView revenueTitleView = null;
	TextView revenueView = null;
	TextView statusView = null;
	
	AssetViewHolder(AssetAdapter adapter) {
		this.adapter = adapter;
	}
}
