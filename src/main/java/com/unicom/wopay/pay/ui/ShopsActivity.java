package com.unicom.wopay.pay.ui;

import android.os.Bundle;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;

/**
 * The shops entry of the pay-code menu: a titled screen with a back button.
 */
public class ShopsActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_pay_shops);
		super.onCreate(savedInstanceState);
		setHeaderTitleRes(R.string.wopay_pay_shops_title);
	}
}
