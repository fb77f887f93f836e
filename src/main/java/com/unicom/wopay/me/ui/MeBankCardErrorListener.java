package com.unicom.wopay.me.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class MeBankCardErrorListener implements ErrorListener {
    final MeMainActivity activity;

    MeBankCardErrorListener(MeMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Hides the progress dialog, then maps the state from getErrorType to a message and shows it as a
        // toast.
        activity.dismissProgressDialog();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        activity.showToast(errorMsg);
    }

}
