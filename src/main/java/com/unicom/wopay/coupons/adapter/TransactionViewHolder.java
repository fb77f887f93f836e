/*
 * Caches the views of one transaction row: the summary texts, the arrow, the collapsible detail
 * layout and its texts, so getView avoids repeated lookups.
 */
package com.unicom.wopay.coupons.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 功能: 交易显示内容
 * 
 */
class TransactionViewHolder {
	TextView balanceTv;
	TextView shopNameTv;
	TextView statusTv;
	TextView dateTopTv;
	TextView typeTopTv;
	ImageView arrowIv;
	LinearLayout detailLayout;
	TextView typeTv;
	TextView flowTv;
	TextView dateTv;
	TextView sumTv;
	TextView corpNameTv;
	TextView tranStateTv;
	TextView payTypeTv;

}
