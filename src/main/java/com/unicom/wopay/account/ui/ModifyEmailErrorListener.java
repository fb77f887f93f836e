package com.unicom.wopay.account.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * Volley error callback for ModifyEmail1Activity: it hides the loading view, gets the error type
 * from VolleyErrorHelper, looks up its message in ErrorMessages and shows that message as an error
 * tip.
 */
class ModifyEmailErrorListener implements Response.ErrorListener {
    final ModifyEmail1Activity activity;

    ModifyEmailErrorListener(ModifyEmail1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.hideLoading();
        String state = VolleyErrorHelper.getErrorType(volleyError);
        String errorMsg = ErrorMessages.getMessages().get(state);
        activity.showErrorTip(errorMsg);
    }
}
