/*
 * Volley error callback for the installment-detail request: hides the fragment's loading
 * indicator, then shows the error message as a toast.
 */
package com.unicom.wopay.creditpay.ui;

class BillErrorListener implements com.android.volley.Response.ErrorListener {

    final CreditRepayListFragment fragment;

    BillErrorListener(CreditRepayListFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        fragment.dismissLoading();
        fragment.showError(error.getMessage());
    }

}
