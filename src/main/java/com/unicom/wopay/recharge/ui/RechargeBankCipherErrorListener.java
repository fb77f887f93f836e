/*
 * Handles a failed cipher-key request: it hides the loading dialog, turns the Volley error into a
 * type string and shows the ErrorMessages text for that type as a toast.
 */
package com.unicom.wopay.recharge.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class RechargeBankCipherErrorListener implements com.android.volley.Response.ErrorListener{
    final RechargeBankActivity activity;

    RechargeBankCipherErrorListener(RechargeBankActivity activity){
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
