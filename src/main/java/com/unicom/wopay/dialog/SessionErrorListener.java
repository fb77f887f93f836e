package com.unicom.wopay.dialog;

/**
 * Accepts request errors without reacting, leaving the owner's loading dialog and state untouched.
 */
class SessionErrorListener implements com.android.volley.Response.ErrorListener {
    final LoginDialog owner;

    SessionErrorListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
