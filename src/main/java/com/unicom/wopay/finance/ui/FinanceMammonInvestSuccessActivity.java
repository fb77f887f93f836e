/*
 * Confirms an investment by showing the formatted "amount" extra and deriving two dates from the
 * "date" extra, an order timestamp in yyyyMMddHHmmss form. The order's weekday, and whether its
 * time is past 15:00:00, pick a day offset. The revenue-calculation day is the order date plus
 * that offset, and in every branch the revenue-display day is one day later. Both the back button
 * and the hardware back key lead to FinanceMammonAccountActivity, reusing a running instance and
 * clearing the screens above it.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.DateUtils;

import java.text.MessageFormat;
import java.util.Date;

public class FinanceMammonInvestSuccessActivity extends FinanceBaseActivity
{

    private static final String TAG = FinanceMammonInvestSuccessActivity.class.getSimpleName();
    private TextView amountTextView;

    private TextView calculateRevenueDayTextView;

    private TextView showRevenueDayTextView;

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == R.id.wopay_finance_backBtn)
        {
            Intent intent = new Intent(this, FinanceMammonAccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        setContentView(R.layout.wopay_finance_mammon_invest_success);
        super.onCreate(bundle);

        initHeader(R.string.wopay_finance_mammon_button_invest);

        amountTextView = (TextView) findViewById(R.id.wopay_finance_invest_amountTv);
        amountTextView.setText(MessageFormat.format(
                getResources().getString(R.string.wopay_finance_invest_success_amount),
                MoneyFormat.formatAmount(getIntent().getStringExtra("amount"))));

        calculateRevenueDayTextView = (TextView) findViewById(R.id.wopay_finance_calcaulte_revenue_dayTv);
        showRevenueDayTextView = (TextView) findViewById(R.id.wopay_finance_show_revenue_dayTv);
        // The extra must be present and at least 8 characters long, or the substring call below
        // throws.
        String orderDate = getIntent().getStringExtra("date");
        // Only the date part of this parsed value is used below; the cut-off test reads the time
        // straight from the string.
        Date date = DateUtils.parseDate("yyyyMMddHHmmss", orderDate);
        // The cut-off test below compares the HHmmss digits as text. This works because both sides
        // are six fixed-width digits, so "143000" sorts before "150000".
        String week = DateUtils.getWeekday("yyyyMMddHHmmss", orderDate);

        // orders placed up to 15:00:00 are counted for the same day
        if (orderDate.substring(8, orderDate.length()).compareTo("150000") <= 0)
        {
            // Offsets before the cut-off are Monday to Thursday +1/+2, Friday and Saturday +3/+4,
            // and Sunday +2/+3. For example, an order on Friday at 14:00 gets Monday for
            // calculation and Tuesday for display. Matching uses these exact Chinese weekday
            // labels, and a label matching none of them leaves both text views as the layout set
            // them.
            if (week.equals("星期一") || week.equals("星期二") || week.equals("星期三")
                    || week.equals("星期四"))
            {
                // addDays works on a yyyy-MM-dd string, so the time part is dropped first. The
                // weekday label is appended straight after the date with no separator.
                String calcaulteRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 1);
                String showRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 2);
                calculateRevenueDayTextView.setText(calcaulteRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", calcaulteRevenue));
                showRevenueDayTextView.setText(showRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", showRevenue));
            }
            else if (week.equals("星期五") || week.equals("星期六"))
            {
                String calcaulteRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 3);
                String showRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 4);
                calculateRevenueDayTextView.setText(calcaulteRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", calcaulteRevenue));
                showRevenueDayTextView.setText(showRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", showRevenue));
            }
            else if (week.equals("星期天"))
            {
                String calcaulteRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 2);
                String showRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 3);
                calculateRevenueDayTextView.setText(calcaulteRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", calcaulteRevenue));
                showRevenueDayTextView.setText(showRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", showRevenue));
            }
        }
        else
        {
            // Offsets after the cut-off are Monday, Tuesday, Wednesday and Sunday +2/+3, Thursday
            // and Friday +4/+5, and Saturday +3/+4. For example, an order on Thursday at 16:00
            // gets the following Monday and Tuesday. The same order at exactly 15:00:00 falls in
            // the earlier branch and gets Friday and Saturday.
            if (week.equals("星期一") || week.equals("星期二") || week.equals("星期三")
                    || week.equals("星期天"))
            {
                String calcaulteRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 2);
                String showRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 3);
                calculateRevenueDayTextView.setText(calcaulteRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", calcaulteRevenue));
                showRevenueDayTextView.setText(showRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", showRevenue));
            }
            else if (week.equals("星期四") || week.equals("星期五"))
            {
                String calcaulteRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 4);
                String showRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 5);
                calculateRevenueDayTextView.setText(calcaulteRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", calcaulteRevenue));
                showRevenueDayTextView.setText(showRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", showRevenue));
            }
            else if (week.equals("星期六"))
            {
                String calcaulteRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 3);
                String showRevenue = DateUtils.addDays(
                        DateUtils.formatDate("yyyy-MM-dd", date), 4);
                calculateRevenueDayTextView.setText(calcaulteRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", calcaulteRevenue));
                showRevenueDayTextView.setText(showRevenue
                        + DateUtils.getWeekday("yyyy-MM-dd", showRevenue));
            }
        }

        findViewById(R.id.wopay_finance_backBtn).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key takes the same route as the back button, then still passes the event to the
        // base class and returns its result.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(this, FinanceMammonAccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
