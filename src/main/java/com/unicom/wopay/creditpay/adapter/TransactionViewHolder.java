package com.unicom.wopay.creditpay.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a transaction row's views (summary line and expandable detail) so recycled rows skip
 * findViewById.
 */
class TransactionViewHolder {
	TextView stateTv;
	TextView typeTv;
	TextView sumTv;
	TextView dateTv;
	ImageView detailIcon;
	LinearLayout detailLayout;
	TextView orderTypeTv;
	TextView orderFlowTv;
	TextView orderDateTv;
	TextView orderSumTv;
	TextView tranStateTv;
	TextView orderNumberTv;
	TextView corpTypeTv;
	TextView corpNameTv;
	TextView commodityNameTv;
	TextView payTypeTv;

}
