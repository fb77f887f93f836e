/*
 * Reports a failed sign-bonus history request. It calls onClose, then looks up the
 * VolleyErrorHelper type key in ErrorMessages. The key is logged with its message, and the message
 * is toasted.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class SignBonusHistoryErrorListener implements ErrorListener {

    final FinanceMammonSignAndGetBonusActivity activity;

    SignBonusHistoryErrorListener(FinanceMammonSignAndGetBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onClose();

        String statue = VolleyErrorHelper.getErrorType(error);
        // Null when the key has no entry; the null is still logged and passed to showToast.
        String errorMsg = ErrorMessages.getMessageMap().get(statue);
        Logger.error(FinanceMammonSignAndGetBonusActivity.TAG, "state:" + statue + "===errorMsg:" + errorMsg);

        activity.showToast(errorMsg);
    }

}
