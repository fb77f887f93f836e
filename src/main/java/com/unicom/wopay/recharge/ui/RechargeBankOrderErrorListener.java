/*
 * Handles a failed order request: it hides the loading dialog and shows the ErrorMessages text for
 * the Volley error's type as a toast.
 */
package com.unicom.wopay.recharge.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class RechargeBankOrderErrorListener implements com.android.volley.Response.ErrorListener{
    final RechargeBankActivity activity;

    RechargeBankOrderErrorListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissLoadingDialog();

        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(errorCode);
        activity.showToast(errorMsg);
    }
}
