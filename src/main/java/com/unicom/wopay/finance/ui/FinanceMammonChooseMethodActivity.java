/*
 * Lets the user pick one of two investment methods, each offered as a tappable row and as its own
 * radio button, and hands the choice back to the caller. Taps on rows and on radios all reach
 * onClick, which flips the two radios so they stay opposite. The cancel button then finishes with
 * RESULT_CANCELED and puts the choice in the "method" extra of the launching intent.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.unicom.wopay.R;

public class FinanceMammonChooseMethodActivity extends FinanceBaseActivity
{
    private static final String TAG = FinanceMammonChooseMethodActivity.class.getSimpleName();
    public RadioButton commonInvestRadio;

    public RadioButton fastInvestRadio;

    public ImageButton cancelButton;

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == R.id.wopay_finance_common_investRl
                || view.getId() == R.id.wopay_finance_common_investCh)
        {
            if (view.getId() == R.id.wopay_finance_common_investCh)
            {
                // The platform has already checked the tapped button, so only the other one changes.
                fastInvestRadio.setChecked(false);
            }
            else
            {
                // A row tap swaps the pair: fast takes common's old state, then common inverts.
                // For example, common on and fast off becomes common off and fast on. This relies
                // on the two being opposite before the tap.
                fastInvestRadio.setChecked(commonInvestRadio.isChecked());
                commonInvestRadio.setChecked(commonInvestRadio.isChecked() ? false : true);
            }
        }
        else if (view.getId() == R.id.wopay_finance_fast_investRl
                || view.getId() == R.id.wopay_finance_fast_investCh)
        {
            if (view.getId() == R.id.wopay_finance_fast_investCh)
            {
                // The platform has already checked the tapped button, so only the other one changes.
                commonInvestRadio.setChecked(false);
            }
            else
            {
                // Mirror of the common-row case: common takes fast's old state, then fast inverts.
                commonInvestRadio.setChecked(fastInvestRadio.isChecked());
                fastInvestRadio.setChecked(fastInvestRadio.isChecked() ? false : true);
            }
        }
        else if (view.getId() == R.id.wopay_finance_cancelBtn)
        {
            // The intent that started this screen is reused as the result data. "0" means the
            // common radio was checked; anything else, including neither being checked, gives "1".
            Intent intent = getIntent();
            if (commonInvestRadio.isChecked())
            {
                intent.putExtra("method", "0");
            }
            else
            {
                intent.putExtra("method", "1");
            }
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        setContentView(R.layout.wopay_finance_mammon_choose_method);
        super.onCreate(bundle);

        initHeader(0);

        findViewById(R.id.wopay_finance_common_investRl).setOnClickListener(this);
        findViewById(R.id.wopay_finance_fast_investRl).setOnClickListener(this);

        commonInvestRadio = (RadioButton) findViewById(R.id.wopay_finance_common_investCh);
        commonInvestRadio.setOnClickListener(this);
        fastInvestRadio = (RadioButton) findViewById(R.id.wopay_finance_fast_investCh);
        fastInvestRadio.setOnClickListener(this);

        cancelButton = (ImageButton) findViewById(R.id.wopay_finance_cancelBtn);
        cancelButton.setOnClickListener(this);
    }
}
