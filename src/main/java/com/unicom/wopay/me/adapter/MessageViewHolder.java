package com.unicom.wopay.me.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches a message row's views so recycled rows skip findViewById.
 */
class MessageViewHolder {
	CheckBox checkBox;
	View unreadMark;
	TextView titleText;
	TextView timeText;
}
