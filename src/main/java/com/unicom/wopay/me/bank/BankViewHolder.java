/*
 * Holds a bank row's icon and name views.
 */
package com.unicom.wopay.me.bank;

import android.widget.ImageView;
import android.widget.TextView;

class BankViewHolder {
	ImageView iconView;
	TextView nameView;
}
