/*
 * Caches the three text views of one shop child row.
 */
package com.unicom.wopay.coupons.adapter;

import android.widget.TextView;

/**
 * 功能: 商家地址和电话列表
 */
class ShopChildViewHolder {
	TextView childTv;
	TextView addressTv;
	TextView phoneTv;

}
