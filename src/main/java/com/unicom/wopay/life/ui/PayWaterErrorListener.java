/*
 * Volley error callback for PayWaterActivity that answers any request failure with the activity's
 * error page, without inspecting the error.
 */
package com.unicom.wopay.life.ui;

class PayWaterErrorListener implements com.android.volley.Response.ErrorListener {

    final PayWaterActivity activity;

    PayWaterErrorListener(PayWaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.showErrorPage();
    }
}
