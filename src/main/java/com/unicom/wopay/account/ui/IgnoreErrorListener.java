/*
 * Drops Volley failures with no toast, no log and no change to the progress indicator.
 */
package com.unicom.wopay.account.ui;

class IgnoreErrorListener implements com.android.volley.Response.ErrorListener {
    final GesturePassUnlockActivity activity;

    IgnoreErrorListener(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }
}
