/*
 * Confirmation page after a redemption: it shows the "amount" extra after MoneyFormat formatting
 * and the arrival day from the "date" extra. The date is read as yyyyMMdd and shown as yyyy-MM-dd
 * followed by its weekday. Both the page's back button and the hardware back key finish the
 * activity.
 */
package com.unicom.wopay.finance.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.DateUtils;

import java.text.MessageFormat;
import java.util.Date;

/**
 * 赎回成功页面
 */
public class FinanceMammonRedeemSuccessActivity extends FinanceBaseActivity {
    private static final String TAG = FinanceMammonRedeemSuccessActivity.class.getSimpleName();
    private TextView amountView;
    private TextView arriveDayView;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.wopay_finance_backBtn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_finance_mammon_redeem_success);
        super.onCreate(savedInstanceState);
        initHeader(R.string.wopay_finance_mammon_button_redeem);

        amountView = (TextView) findViewById(R.id.wopay_finance_redeem_amountTv);
        // The "amount" extra is shown after MoneyFormat formatting.
        String amount = MoneyFormat.formatAmount(getIntent().getStringExtra("amount"));
        amountView.setText(MessageFormat.format(getResources().getString(R.string.wopay_finance_redeem_success_amount),
                amount));

        arriveDayView = (TextView) findViewById(R.id.wopay_finance_arrive_dayTv);
        // 到账日期
        Date date = DateUtils.parseDate("yyyyMMdd", getIntent().getStringExtra("date"));
        arriveDayView.setText(DateUtils.formatDate("yyyy-MM-dd",
                date) + DateUtils.getWeekday("yyyyMMdd", getIntent().getStringExtra("date")));

        findViewById(R.id.wopay_finance_backBtn).setOnClickListener(this);
    }

    // 点击back的处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called first, and the key event is then still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出当前页面，返回上一层页面
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
