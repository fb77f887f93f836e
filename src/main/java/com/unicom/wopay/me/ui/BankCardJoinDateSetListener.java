/*
 * Date-picker callback that writes the picked year, month and day into the activity's shared
 * calendar. It then passes the year and the zero-based month to updateValidDate, so March arrives
 * as 2.
 */
package com.unicom.wopay.me.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class BankCardJoinDateSetListener implements DatePickerDialog.OnDateSetListener {

	final BankCardJoinActivity activity;

	BankCardJoinDateSetListener(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		activity.updateValidDate(year, monthOfYear);
	}
}
