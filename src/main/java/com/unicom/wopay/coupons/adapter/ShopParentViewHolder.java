/*
 * Caches the title, arrow and divider views of a shop group row.
 */
package com.unicom.wopay.coupons.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能:店名列表
 */
class ShopParentViewHolder {
	TextView parentTv;
	ImageView arrowIv;
	ImageView lineIv;

}
