/*
 * Displays the wopay_foundation_bank_card_join layout and adds no behaviour beyond the plain
 * Activity defaults.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.os.Bundle;

import com.unicom.wopay.R;

public class FoundationBankBoundActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_foundation_bank_card_join);
        super.onCreate(savedInstanceState);
    }
}
