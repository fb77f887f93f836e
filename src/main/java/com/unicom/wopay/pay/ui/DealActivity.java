/*
 * Fills a transaction detail screen from string extras of the launching intent, without any
 * request or calculation. formatDate turns a compact date extra into a dashed display date. The
 * discount row and struck-through original amount show only when a discount extra is present.
 */
package com.unicom.wopay.pay.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.utils.DateUtils;

/*****************************************************
 * 功能：交易Activity
 *****************************************************/
public class DealActivity extends BaseTitleActivity {

    TextView typeView;
    TextView balanceView;
    TextView streamView;
    TextView dateTimeView;
    TextView shopNameView;
    TextView sumView;
    TextView stateView;
    TextView discountView;
    TextView realPayView;
    TextView totalSumView;

    LinearLayout discountLayout;

    /*****************************************************
     * 功能：格式化日期
     *****************************************************/
    @Override
    public String formatDate(String yyyyMMdd) {
        // An empty or null input shows DateUtils.getCurrentDate() instead of a parsed value.
        if (TextUtils.isEmpty(yyyyMMdd))
            return DateUtils.getCurrentDate();
        // Reparses eight compact digits with the pattern yyyyMMdd and prints them as yyyy-MM-dd,
        // adding two dashes.
        return DateUtils.formatDate("yyyy-MM-dd",
                DateUtils.parseDate("yyyyMMdd", yyyyMMdd));
    }

    /*****************************************************
     * 功能：创建时调用
     *****************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_pay_deal);
        super.onCreate(savedInstanceState);
        setHeaderTitle("交易详情");

        typeView = (TextView) findViewById(R.id.typaval_tv);
        balanceView = (TextView) findViewById(R.id.balanceval_tv);
        streamView = (TextView) findViewById(R.id.streamval_tv);
        dateTimeView = (TextView) findViewById(R.id.datetimeval_tv);
        stateView = (TextView) findViewById(R.id.stateval_tv);
        totalSumView = (TextView) findViewById(R.id.totalsum_tv);
        // Paint.setFlags replaces the whole flag set with the strike-through flag alone, so the
        // amount in this view is drawn crossed out.
        totalSumView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        discountView = (TextView) findViewById(R.id.discountval_tv);
        shopNameView = (TextView) findViewById(R.id.shopnameval_tv);
        realPayView = (TextView) findViewById(R.id.realpay_val_tv);
        sumView = (TextView) findViewById(R.id.sumval_tv);

        discountLayout = (LinearLayout) findViewById(R.id.wopay_deal_discount_ll);

        // Every value below is read from these extras as a string, with no conversion beyond the
        // suffixes and prefixes added.
        Bundle extras = getIntent().getExtras();

        typeView.setText(extras.getString("typaval"));
        balanceView.setText(extras.getString("balanceval"));
        streamView.setText(extras.getString("streamval"));
        dateTimeView.setText(formatDate(extras.getString("datetimeval")));
        stateView.setText(extras.getString("stateval"));
        shopNameView.setText(extras.getString("shopval"));
        // The amount is shown as received, with only the unit 元 appended and no decimal
        // formatting.
        sumView.setText(extras.getString("sumval") + "元");
        stateView.setText(extras.getString("stateval"));

        // The real payment is shown with a currency sign and a space, for example "￥ " followed by
        // the raw realpayval string.
        String rpay = "￥ " + extras.getString("realpayval");
        realPayView.setText(rpay);

        // 如果没discountsum字段，则金额字段与实付相等
        if (TextUtils.isEmpty(extras.getString("discountsumval"))) {
            // Both the discount row and the struck-through total are hidden, so the only amount
            // left visible is the real payment.
            discountLayout.setVisibility(View.GONE);
            totalSumView.setVisibility(View.GONE);
        } else {
            // With a discount value, the struck-through view shows discountsumval and the discount
            // row shows the realpayval string.
            totalSumView.setText(extras.getString("discountsumval"));
            discountView.setText(extras.getString("realpayval"));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
