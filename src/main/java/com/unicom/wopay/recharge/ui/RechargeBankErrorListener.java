/*
 * Handles a failed request for the recharge activity. It hides the loading dialog first, so the
 * screen is not left blocked, and then shows the message mapped to the error type as a toast.
 */
package com.unicom.wopay.recharge.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class RechargeBankErrorListener implements com.android.volley.Response.ErrorListener {
    final RechargeBankActivity activity;

    RechargeBankErrorListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissLoadingDialog();

        // The string from VolleyErrorHelper.getErrorType is the lookup key into the shared ErrorMessages table.
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(errorCode);
        activity.showToast(errorMsg);
    }
}
