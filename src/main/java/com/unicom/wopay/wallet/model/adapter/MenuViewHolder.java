/*
 * Caches one menu cell's icon, label and hot badge, so getView can skip the view lookups.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MenuViewHolder {

	public ImageView icon = null;
	public TextView label = null;
	public ImageView hot = null;
}
