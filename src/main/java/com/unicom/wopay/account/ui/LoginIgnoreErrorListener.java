package com.unicom.wopay.account.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener for a LoginActivity request whose failures are dropped: onErrorResponse
 * does nothing, so no dialog is closed and no message is shown.
 */
class LoginIgnoreErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    LoginIgnoreErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // 不做任何处理
    }
}
