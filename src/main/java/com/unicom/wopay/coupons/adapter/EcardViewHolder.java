package com.unicom.wopay.coupons.adapter;

import android.widget.TextView;

/**
 * 功能:兑换记录
 */
class EcardViewHolder {
	/** 兑换时间 */
	TextView dateTv;
	/** 订单号 */
	TextView orderNumTv;
	/** 金额 */
	TextView moneyTv;
	/** 总计 共兑换 */
	TextView totalMoneyTv;
}
