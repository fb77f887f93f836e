/*
 * Holds the installment bill row's count, date, amount, arrow and state views.
 */
package com.unicom.wopay.creditpay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BillInstallHolder {
	TextView numTv;
	TextView dateTv;
	TextView moneyTv;
	ImageView arrowIv;
	TextView stateTv;
}
