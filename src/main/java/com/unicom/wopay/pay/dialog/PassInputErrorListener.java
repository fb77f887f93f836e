/*
 * Reports a failed password request. It maps the Volley error to a message through ErrorMessages
 * and hides the loading view that ConfirmClickListener showed on the PassSettingActivity host. It
 * then puts the message, which is null if unmapped, in the dialog's error line.
 */
package com.unicom.wopay.pay.dialog;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.pay.ui.PassSettingActivity;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class PassInputErrorListener implements ErrorListener {
    final PassInputDialog owner;

    PassInputErrorListener(PassInputDialog m) {
        owner = m;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String s = VolleyErrorHelper.getErrorType(error);
        String message = ErrorMessages.getMessageMap().get(s);
        ((PassSettingActivity) owner.context).hideLoading();
        owner.showError(message);
    }
}
