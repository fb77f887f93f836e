/*
 * Holds the single-bill row's days-left, amount, pay-date and arrow views.
 */
package com.unicom.wopay.creditpay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BillNoInstallHolder {
	TextView daysTv;
	TextView moneyTv;
	TextView paydateTv;
	ImageView arrowIv;
}
