/*
 * Holds a region row's header and name views for reuse.
 */
package com.unicom.wopay.life.adapter;

import android.widget.TextView;

class RegionItemHolder {
	public TextView typeView;
	public TextView nameView;

}
