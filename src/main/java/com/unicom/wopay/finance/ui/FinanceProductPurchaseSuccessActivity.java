/*
 * Confirms a completed purchase. The header shows the intent's "title" extra and the body shows
 * the "amount" extra inside a formatted resource string; tapping the button goes to
 * FinanceMyAssetsActivity.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;

import java.text.MessageFormat;

public class FinanceProductPurchaseSuccessActivity extends FinanceBaseActivity {

    private static final String logTag = FinanceProductPurchaseSuccessActivity.class.getSimpleName();

    private TextView amountTv;
    private Button knowButton;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(this, FinanceMyAssetsActivity.class);
        // With CLEAR_TOP, when an assets activity already sits in the task, the activities above
        // it, this one included, are closed instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_finance_purchase_success);
        super.onCreate(savedInstanceState);

        setHeaderTitle(getIntent().getStringExtra("title"));

        amountTv = (TextView) findViewById(R.id.wopay_finance_invest_amountTv);

        String amount = getIntent().getStringExtra("amount");
        // The amount string is passed unchanged as the first MessageFormat argument of the
        // resource pattern.
        amountTv.setText(MessageFormat.format(getResources().getString(R.string.wopay_finance_amount), amount));

        knowButton = (Button) findViewById(R.id.wopay_finance_iknowBtn);
        knowButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        Logger.error(logTag, "onDestroy");
        onClose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.error(logTag, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.error(logTag, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.error(logTag, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.error(logTag, "onStop");
        super.onStop();
    }

}
