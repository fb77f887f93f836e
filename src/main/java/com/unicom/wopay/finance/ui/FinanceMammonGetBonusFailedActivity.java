/*
 * Shows why claiming a bonus failed by filling a string-resource template with the "reason" extra.
 * It offers two exits: closing with result code 39320, or returning to the product main screen.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;

import java.text.MessageFormat;

public class FinanceMammonGetBonusFailedActivity extends FinanceBaseActivity
{

    private static final String TAG = FinanceMammonGetBonusFailedActivity.class.getSimpleName();
    public TextView reasonTextView;

    @Override
    public void onClick(View view)
    {
        super.onClick(view);

        if (view.getId() == R.id.wopay_finance_iknowBtn)
        {
            setResult(39320);
            finish();
        }
        else if (view.getId() == R.id.wopay_finance_backtomainBtn)
        {
            // CLEAR_TOP with SINGLE_TOP reuses a running FinanceProductMainActivity and removes
            // the screens above it, instead of stacking a new copy.
            Intent intent = new Intent(this, FinanceProductMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        setContentView(R.layout.wopay_finance_mammon_get_bonus_failed);
        super.onCreate(bundle);

        reasonTextView = (TextView) findViewById(R.id.wopay_finance_reseanTv);

        // MessageFormat puts the reason into the template's placeholder; a missing extra is
        // printed as "null".
        reasonTextView.setText(MessageFormat.format((getResources().getString(
                R.string.wopay_finance_get_bonus_failed_reason)), getIntent()
                .getStringExtra("reason")));
        findViewById(R.id.wopay_finance_iknowBtn).setOnClickListener(this);
        findViewById(R.id.wopay_finance_backtomainBtn).setOnClickListener(this);
    }

}
