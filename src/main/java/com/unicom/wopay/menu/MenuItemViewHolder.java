/*
 * Caches a menu row's icon and label for MenuItemAdapter's recycled rows.
 */
package com.unicom.wopay.menu;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemViewHolder {
	public ImageView icon;
	public TextView label;
}
