/*
 * Shows why a purchase failed: onCreate puts the intent's "reason" extra into the reason text, and
 * any click that reaches onClick, including the acknowledge button, closes the screen after the
 * base handler has run.
 */
package com.unicom.wopay.finance.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;

public class FinanceProductPurchaseFailedActivity extends FinanceBaseActivity {

    private static final String logTag = FinanceProductPurchaseFailedActivity.class.getSimpleName();

    private Button knowButton;
    private TextView reasonTv;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every click finishes the screen; no view id is checked.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_finance_purchase_failed);
        super.onCreate(savedInstanceState);

        initHeader(0);
        reasonTv = (TextView) findViewById(R.id.wopay_finance_invest_failed_reasonTv);

        // If the extra is absent this is null, which TextView displays as empty text.
        String errMsg = getIntent().getStringExtra("reason");
        reasonTv.setText(errMsg);

        knowButton = (Button) findViewById(R.id.wopay_finance_iknowBtn);
        knowButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        Logger.error(logTag, "onDestroy");
        // onClose runs before the base onDestroy, the same order the purchase screen uses.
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
