package com.unicom.wopay.me.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class IdentificationStatusErrorListener implements ErrorListener {
    final IdentificationActivity activity;

    IdentificationStatusErrorListener(IdentificationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hides loading, then maps the state from getErrorType to a message through ErrorMessages and shows
        // it as a toast.
        activity.hideLoading();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        activity.showToast(errorMsg);
    }

}
