/*
 * Caches one grid cell's icon and label views, stored as that cell's view tag.
 */
package com.unicom.wopay.life.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
	public ImageView icon;
	public TextView label;
}
