/*
 * Handles a failed password setup request. It hides loading, maps the Volley error to a type key,
 * looks up that key's message in ErrorMessages' map, logs both values, and shows the message as a
 * short toast through the page.
 */
package com.unicom.wopay.creditpay.ui;

import com.android.volley.VolleyError;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class PwdSetupErrorListener implements com.android.volley.Response.ErrorListener {
    final PwdSettingFragment page;

    PwdSetupErrorListener(PwdSettingFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String state, errorMsg;
        ((CreditPayActivity) this.page.getActivity()).hideLoading();
        state = VolleyErrorHelper.getErrorType(error);
        errorMsg = ErrorMessages.getErrorMap().get(state);
        Logger.error("TAG", "state:" + state + "===errorMsg:" + errorMsg);
        page.showError(errorMsg);
    }
}
