/*
 * On a failed main-screen request, calls onClose and shows the error layout. This listener
 * displays no message text; the layout alone signals the failure.
 */
package com.unicom.wopay.finance.ui;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class ProductMainErrorListener2 implements ErrorListener {
	private final FinanceProductMainActivity activity;

	ProductMainErrorListener2(FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.onClose();

		activity.errorLayout.setVisibility(View.VISIBLE);
	}
}
