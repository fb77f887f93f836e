/*
 * Confirms the date dialog opened by the fragment's onTouch. It dismisses the dialog, writes the
 * picked month and the year's last two digits into dateButton, and focuses the button. That text
 * change runs the button's InputWatcher.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.DialogInterface;
import android.widget.DatePicker;

class DatePickerConfirmListener implements DialogInterface.OnClickListener
{
    final CreditBindCardFragment fragment;

    final DatePicker datePicker;

    DatePickerConfirmListener(CreditBindCardFragment fragment, DatePicker datePicker)
    {
        this.fragment = fragment;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        
        int month =datePicker.getMonth();												
        StringBuffer date = new StringBuffer();
        // DatePicker months start at 0, so index 2 becomes "03". With a four-digit year, the
        // buffer holds the year then the month, so substring(4, 6) is the month and substring(2,
        // 4) is the year's last two digits.
        date.append(datePicker.getYear()).append((month + 1) < 10 ? "0" + (month + 1) : (month + 1));                                                    
        // 显示为两位月份加两位年份
        fragment.dateButton.setText(date.substring(4, 6)+date.substring(2, 4));
        fragment.dateButton.requestFocus();
        
    }
}
