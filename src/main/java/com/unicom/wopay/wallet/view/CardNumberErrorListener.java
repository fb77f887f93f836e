/*
 * Handles a failed card-number request of WochangeAcountActivity. It closes the loading dialog
 * only while the activity is resumed, always ends refreshView's pull-to-refresh, and toasts the
 * ErrorMessages text for the error type.
 */
package com.unicom.wopay.wallet.view;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class CardNumberErrorListener implements ErrorListener {
    final WochangeAcountActivity activity;

    CardNumberErrorListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.resumed) {
            activity.dismissLoading();
        }
        // This runs on every error, so the pull-to-refresh does not stay running after a failure.
        activity.refreshView.postRefreshComplete();

        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMessage = ErrorMessages.getMessages().get(errorCode);
        activity.showToast(errorMessage);
    }
}
