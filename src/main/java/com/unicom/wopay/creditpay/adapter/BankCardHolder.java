/*
 * Caches a bank row's name text and icon views for reuse.
 */
package com.unicom.wopay.creditpay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BankCardHolder {
	TextView nameText;
	ImageView iconImage;

}
