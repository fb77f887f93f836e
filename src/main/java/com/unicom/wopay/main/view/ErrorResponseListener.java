/*
 * Volley error callback for the jh02 request sent on first launch; its empty body means a failure
 * changes no state.
 */
package com.unicom.wopay.main.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
    final WelcomeActivity welcomeActivity;

    ErrorResponseListener(WelcomeActivity wa) {
        welcomeActivity = wa;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
