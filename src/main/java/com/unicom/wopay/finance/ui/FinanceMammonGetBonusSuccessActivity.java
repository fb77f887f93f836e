/*
 * Confirms a successful bonus claim and offers two exits: opening FinanceMammonAccountActivity, or
 * returning to the product main screen with the screens above it cleared.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unicom.wopay.R;

public class FinanceMammonGetBonusSuccessActivity extends FinanceBaseActivity
{

    private static final String TAG = FinanceMammonGetBonusSuccessActivity.class.getSimpleName();

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == R.id.wopay_finance_iknowBtn)
        {
            startActivity(new Intent(FinanceMammonGetBonusSuccessActivity.this,
                    FinanceMammonAccountActivity.class));
            // FinanceMammonPurchaseActivity finishes itself when it receives result code 39321, so
            // if it started this screen it closes as well.
            setResult(39321);
            finish();
        }
        else if (view.getId() == R.id.wopay_finance_backtomainBtn)
        {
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
        setContentView(R.layout.wopay_finance_mammon_get_bonus_success);
        super.onCreate(bundle);

        findViewById(R.id.wopay_finance_iknowBtn).setOnClickListener(this);
        findViewById(R.id.wopay_finance_backtomainBtn).setOnClickListener(this);
    }

}
