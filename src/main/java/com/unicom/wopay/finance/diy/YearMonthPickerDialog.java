/*
 * Date picker dialog adjusted to pick a year and month. The constructor hides the third child of
 * the picker's first row and widens the second child by 30 percent. The title shows the year
 * followed by 年, the month followed by 月, and is kept current by onDateChanged.
 */
package com.unicom.wopay.finance.diy;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

@SuppressLint("NewApi")
public class YearMonthPickerDialog extends DatePickerDialog {

	public YearMonthPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		
		super(context, callBack, year, monthOfYear, dayOfMonth);
		
		// monthOfYear is zero-based, so 0 is shown as 1.
		this.setTitle(year+"年"+(monthOfYear+1)+"月");
		// Walks the platform picker's view tree by child index, so this depends on that layout's
		// structure.
		ViewGroup rootView = (ViewGroup) getDatePicker().getChildAt(0);
		
		ViewGroup llyearAndmonth = (ViewGroup) rootView.getChildAt(0);
		llyearAndmonth.getChildAt(2).setVisibility(View.GONE);
		
		View	monthSpinner = llyearAndmonth.getChildAt(1);
		monthSpinner.measure(0, 0);
		// Measured with unspecified specs, then scaled by 1.3; a 100 px width becomes 130.
		int imageWidth = (int)((monthSpinner.getMeasuredWidth() * 1.3F));
		monthSpinner.getLayoutParams().width = imageWidth;
		
	}

	/**
	 * 日期改变时操作
	 */
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// Same title format as the constructor, with the zero-based month shifted by one.
		setTitle(year+"年"+(month+1)+"月");
	}
	
}
