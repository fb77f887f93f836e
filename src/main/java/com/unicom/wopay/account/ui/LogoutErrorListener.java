/*
 * Reports a failed network request on the gesture unlock screen. It hides the progress indicator,
 * turns the Volley error into an error-type key and fetches the matching user message. It then
 * logs the key with its message and shows the message as a toast.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class LogoutErrorListener implements com.android.volley.Response.ErrorListener {
    final GesturePassUnlockActivity activity;

    LogoutErrorListener(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissProgress();
        String sta = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(sta);
        Logger.error(
                GesturePassUnlockActivity.TAG,
                "state:" + sta + "===errorMsg:"
                        + errorMsg);
        activity.showToast(errorMsg);
    }
}
