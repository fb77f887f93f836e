/*
 * Handles a failed balance request for ExchangeECardActivity. It makes the activity's refresh icon
 * visible again so the user can retry, then toasts the message that ErrorMessages maps to the
 * error's type.
 */
package com.unicom.wopay.coupons.ui;

import android.view.View;
import android.widget.Toast;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BalanceErrorListener implements com.android.volley.Response.ErrorListener {

    private final ExchangeECardActivity activity;

    BalanceErrorListener(ExchangeECardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.refreshView.setVisibility(View.VISIBLE);
        // VolleyErrorHelper turns the error into a string key, and that key selects the message
        // text from ErrorMessages.
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String message = ErrorMessages.getMessages().get(errorCode);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

}
