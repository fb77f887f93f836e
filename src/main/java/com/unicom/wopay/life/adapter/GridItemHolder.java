/*
 * Holds a grid cell's icon and label views so GridAdapter can reuse them.
 */
package com.unicom.wopay.life.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder {
	public ImageView icon;
	public TextView label;
}
