package com.unicom.wopay.account.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener for LoginActivity whose callback is empty, so a failed request leaves the
 * screen exactly as it was.
 */
class LoginNoopErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    LoginNoopErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // 不做处理
    }
}
