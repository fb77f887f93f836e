/*
 * Same set of fields as BillViewHolder, with the second view of each pair named Value; all of them
 * are public and null until the row's builder fills them in.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one payroll row, stored in the row's tag by TransactionAdapter so recycled rows skip findViewById.
 */
public class TransactionViewHolder {

	/**
	 * Reading any of these before it is assigned gives null, so a caller must have set it when the
	 * row was created.
	 */
	public TextView result = null;
	public TextView type = null;
	public TextView money = null;
	public TextView date = null;
	public ImageView arrow = null;
	public LinearLayout body = null;
	/**
	 * Title and Value fields with the same number, 1 to 9, belong together.
	 */
	public TextView param1Title = null;
	public TextView param1Value = null;
	public TextView param2Title = null;
	public TextView param2Value = null;
	public TextView param3Title = null;
	public TextView param3Value = null;
	public TextView param4Title = null;
	public TextView param4Value = null;
	public TextView param5Title = null;
	public TextView param5Value = null;
	public TextView param6Title = null;
	public TextView param6Value = null;
	public TextView param7Title = null;
	public TextView param7Value = null;
	public TextView param8Title = null;
	public TextView param8Value = null;
	public TextView param9Title = null;
	public TextView param9Value = null;
}
