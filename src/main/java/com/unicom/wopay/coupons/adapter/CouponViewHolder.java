package com.unicom.wopay.coupons.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能: 优惠券列表条目控件
 *
 */
class CouponViewHolder {
	/** 优惠券面额 */
	TextView balanceTv;
	/** 优惠活动 */
	TextView activityTv;
	/** 有效期 */
	TextView dateTv;
	/** 背景图片 */
	ImageView backgroundIv;
}
