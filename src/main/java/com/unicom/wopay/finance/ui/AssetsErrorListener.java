/*
 * Handles a failed assets request for FinanceMyAssetsActivity by calling onClose and then showing
 * the activity's error view, in that order.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class AssetsErrorListener implements ErrorListener {

    final FinanceMyAssetsActivity activity;

    AssetsErrorListener(FinanceMyAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onClose();
        activity.showErrorView();
    }

}
