package com.unicom.wopay.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description 绑定银行卡ViewHolder
 */
class BoundCardViewHolder {
	/** 分割线 */
	View splitView;
	/** 银行名视图 */
	TextView nameView;
	/** 银行卡号 */
	TextView codeView;
	/** 银行卡图标视图 */
	ImageView iconView;
	/** 是否选中的对勾视图 */
	ImageView checkView;
	/** 尾号 */
	TextView noView;
}
