package com.unicom.wopay.finance.ui;

import android.view.View;

import com.a.a.ac;
import com.a.a.w;

class ProductMainErrorListener2 implements w {
	private final FinanceProductMainActivity activity;

	ProductMainErrorListener2(FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(ac error) {
		activity.onClose();

		// A failed request leaves the error layout visible.
		activity.errorLayout.setVisibility(View.VISIBLE);
	}
}
