package com.unicom.wopay.pay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description 交易记录ViewHolder
 */
class DealViewHolder {
	/** 交易类型  */
	TextView typeView;
	/** 交易描述 */
	TextView shopNameView;
	/** 交易日期 */
	TextView dateView;
	/** 金额 */
	TextView balanceView;
	/** 状态 */
	TextView statusView;
	/** 图标 */
	ImageView iconView;

}
