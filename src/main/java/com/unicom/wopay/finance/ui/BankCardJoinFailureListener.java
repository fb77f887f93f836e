/*
 * Reports a failed Volley request on the join screen. It calls onClose first, then maps the error
 * to a type code, fetches the matching text from ErrorMessages, logs code and text under the
 * activity's tag and shows the text as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BankCardJoinFailureListener implements com.android.volley.Response.ErrorListener {

    final FinanceBankCardJoinActivity activity;

    BankCardJoinFailureListener(FinanceBankCardJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.onClose();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        // The logged text and the toast text are the same looked-up value.
        String errorMessage = ErrorMessages.getMessages().get(errorCode);
        Logger.error(FinanceBankCardJoinActivity.TAG, "state:" + errorCode + "===errorMsg:" + errorMessage);
        activity.showToast(errorMessage);
    }
};
