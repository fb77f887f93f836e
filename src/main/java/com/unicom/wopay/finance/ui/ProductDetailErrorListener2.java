package com.unicom.wopay.finance.ui;

import com.a.a.ac;
import com.a.a.w;

class ProductDetailErrorListener2 implements w {
	private final FinanceProductDetailActivity activity;

	ProductDetailErrorListener2(FinanceProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(ac error) {
		// After a network failure, submit stays disabled, so the purchase cannot go on without the
		// detail data.
		activity.onClose();

		activity.submitBtn.setEnabled(false);
	}
}
