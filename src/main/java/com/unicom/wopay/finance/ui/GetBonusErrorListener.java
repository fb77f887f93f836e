/*
 * On a failed get-bonus request, calls onClose and clears the submitting flag. It then maps the
 * Volley error to a type key with VolleyErrorHelper, looks up its message in ErrorMessages, logs
 * both, and opens the failure page with that message.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class GetBonusErrorListener implements ErrorListener {

    final FinanceMammonSignAndGetBonusActivity activity;

    GetBonusErrorListener(FinanceMammonSignAndGetBonusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onClose();
        activity.submitting = false;

        String statue = VolleyErrorHelper.getErrorType(error);
        // errorMsg is null when the type has no entry in the map, and it is passed to
        // openFailedPage as it is.
        String errorMsg = ErrorMessages.getMessageMap().get(statue);
        Logger.error(FinanceMammonSignAndGetBonusActivity.TAG, "state:" + statue + "===errorMsg:" + errorMsg);

        activity.openFailedPage(errorMsg);
    }

}
