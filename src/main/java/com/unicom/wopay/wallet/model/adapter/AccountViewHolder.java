/*
 * Plain holder of one row's views: every field is public and stays null until whoever builds the
 * row assigns it, and nothing here looks a view up.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one bill row, stored in the row's tag by AccountBillAdapter and CashBillAdapter so recycled rows skip findViewById.
 */
public class AccountViewHolder {

	/**
	 * The first six fields are the row's summary views: four texts, an arrow image and the body
	 * layout.
	 */
	public TextView resultTV = null;
	public TextView typeTV = null;
	public TextView moneyTV = null;
	public TextView dateTV = null;
	public ImageView arrowIMG = null;
	public LinearLayout bodyLay = null;
	/**
	 * Nine pairs follow, T and C sharing a number from 1 to 9.
	 */
	public TextView param1T = null;
	public TextView param1C = null;
	public TextView param2T = null;
	public TextView param2C = null;
	public TextView param3T = null;
	public TextView param3C = null;
	public TextView param4T = null;
	public TextView param4C = null;
	public TextView param5T = null;
	public TextView param5C = null;
	public TextView param6T = null;
	public TextView param6C = null;
	public TextView param7T = null;
	public TextView param7C = null;
	public TextView param8T = null;
	public TextView param8C = null;
	public TextView param9T = null;
	public TextView param9C = null;
}
