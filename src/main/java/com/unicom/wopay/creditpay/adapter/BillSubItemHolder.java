/*
 * Caches an installment child row's layout, amount, date and count views for recycling.
 */
package com.unicom.wopay.creditpay.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class BillSubItemHolder {
	RelativeLayout itemLayout;
	TextView installMoneyTv;
	TextView installDateTv;
	TextView leftTv;

}
