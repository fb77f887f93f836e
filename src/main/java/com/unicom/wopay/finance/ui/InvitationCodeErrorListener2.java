/*
 * Handles a failed Volley request on the invitation-code screen. It calls onClose, maps the error
 * to a type code, takes that code's message from ErrorMessages, logs both under the activity's tag
 * and shows the message as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class InvitationCodeErrorListener2 implements com.android.volley.Response.ErrorListener {

    final FinanceInvitationCodeActivity activity;

    InvitationCodeErrorListener2(FinanceInvitationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.onClose();

        // The type code is the only key used to pick the user-facing text.
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMessage = ErrorMessages.getMessages().get(errorCode);
        Logger.error(FinanceInvitationCodeActivity.TAG, "state:" + errorCode + "===errorMsg:" + errorMessage);
        activity.showToast(errorMessage);
    }
};
