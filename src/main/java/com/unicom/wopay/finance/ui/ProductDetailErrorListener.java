/*
 * On a failed product detail request, only onClose is called on FinanceProductDetailActivity; no
 * error message or view is shown.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class ProductDetailErrorListener implements ErrorListener {

    final FinanceProductDetailActivity activity;

    ProductDetailErrorListener(FinanceProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	activity.onClose();
    }

}
