package com.unicom.wopay.me.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class IdentificationDateListener implements DatePickerDialog.OnDateSetListener {
    final IdentificationActivity activity;

    IdentificationDateListener(IdentificationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The activity calendar keeps the full picked date, but fillValidDate receives only the
        // year and month.
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // monthOfYear is zero-based as DatePicker gives it, so March arrives as 2.
        activity.fillValidDate(year, monthOfYear);
    }
}
