package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Volley error listener for the next-step request of SafeFindPayPass1Activity. It dismisses the
 * loading indicator, turns the error into a state key, and fetches the mapped message from
 * ErrorMessages. It logs the state and the message under the activity's TAG and shows the message
 * as a toast.
 */
class SafeFindPayPass1NextErrorCallback implements ErrorListener {
    final SafeFindPayPass1Activity activity;

    SafeFindPayPass1NextErrorCallback(SafeFindPayPass1Activity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        activity.dismissLoading();
        String state = VolleyErrorHelper.getErrorType(volleyError);
        String errorMsg = ErrorMessages.getErrorMessages().get(state);
        Logger.error(SafeFindPayPass1Activity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }
}
