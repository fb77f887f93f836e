/*
 * On a failed request from the product detail screen, calls onClose and then disables the submit
 * button without showing any message.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class ProductDetailErrorListener2 implements ErrorListener {
	private final FinanceProductDetailActivity activity;

	ProductDetailErrorListener2(FinanceProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.onClose();

		activity.submitBtn.setEnabled(false);
	}
}
