package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Volley error listener for requests of SafeUpdateLoginPassActivity. It dismisses the loading
 * indicator and maps the error to a state key through VolleyErrorHelper. It then looks up the
 * matching message, logs the state and the message under the activity's TAG, and shows the message
 * as a toast.
 */
class SafeUpdateLoginPassErrorCallback implements ErrorListener {
    final SafeUpdateLoginPassActivity activity;

    SafeUpdateLoginPassErrorCallback(SafeUpdateLoginPassActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoading();
        String state = VolleyErrorHelper.getErrorType(volleyError);
        String errorMsg = ErrorMessages.getErrorMessages().get(state);
        Logger.error(SafeUpdateLoginPassActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
