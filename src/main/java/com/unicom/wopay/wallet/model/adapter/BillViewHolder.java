/*
 * Holds one row's views in public fields, each null until the code that builds the row sets it;
 * the class only stores references and never searches the layout.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one bill row, stored in the row's tag by BillListAdapter so recycled rows skip findViewById.
 */
public class BillViewHolder {

	/**
	 * result, type, money and date are texts, arrow is an image and body is a layout, so each
	 * needs a cast-free assignment of that exact type.
	 */
	public TextView result = null;
	public TextView type = null;
	public TextView money = null;
	public TextView date = null;
	public ImageView arrow = null;
	public LinearLayout body = null;
	/**
	 * Nine Title/Content pairs numbered 1 to 9; a row that uses fewer simply leaves the remaining
	 * pairs unset.
	 */
	public TextView param1Title = null;
	public TextView param1Content = null;
	public TextView param2Title = null;
	public TextView param2Content = null;
	public TextView param3Title = null;
	public TextView param3Content = null;
	public TextView param4Title = null;
	public TextView param4Content = null;
	public TextView param5Title = null;
	public TextView param5Content = null;
	public TextView param6Title = null;
	public TextView param6Content = null;
	public TextView param7Title = null;
	public TextView param7Content = null;
	public TextView param8Title = null;
	public TextView param8Content = null;
	public TextView param9Title = null;
	public TextView param9Content = null;
}
