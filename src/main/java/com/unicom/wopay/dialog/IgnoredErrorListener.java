/*
 * Receives request errors and takes no action, so a failure leaves the owner's dialog and loading
 * state as they were.
 */
package com.unicom.wopay.dialog;

class IgnoredErrorListener implements com.android.volley.Response.ErrorListener {
    final LoginDialog owner;

    IgnoredErrorListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }
}
