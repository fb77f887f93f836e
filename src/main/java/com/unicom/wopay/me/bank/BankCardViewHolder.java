package com.unicom.wopay.me.bank;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a bound card row's views so recycled rows skip findViewById.
 */
class BankCardViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView typeView;
	TextView numberView;
}
