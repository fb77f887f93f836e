/*
 * On a failed sign-bonus request, calls onClose and maps the Volley error to a type key with
 * VolleyErrorHelper. It fetches the key's message from ErrorMessages, logs both, and toasts the
 * message. The submitting flag is left unchanged.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class SignBonusErrorListener implements ErrorListener {

    final FinanceMammonSignAndGetBonusActivity activity;

    SignBonusErrorListener(FinanceMammonSignAndGetBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onClose();

        String statue = VolleyErrorHelper.getErrorType(error);
        // A type missing from the map gives a null message, which is passed to showToast
        // unchanged.
        String errorMsg = ErrorMessages.getMessageMap().get(statue);
        Logger.error(FinanceMammonSignAndGetBonusActivity.TAG, "state:" + statue + "===errorMsg:" + errorMsg);

        activity.showToast(errorMsg);
    }

}
