/*
 * Volley error callback for LifeMainActivity requests. It hides the progress dialog, resolves the
 * error type and its message only to log them, and switches the grid to mode 3 instead of showing
 * a toast. Mode 3 is set whatever the error type is.
 */
package com.unicom.wopay.life.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class LifeMainErrorListener implements com.android.volley.Response.ErrorListener {

    final LifeMainActivity activity;

    LifeMainErrorListener(LifeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissProgressDialog();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        Logger.error(LifeMainActivity.TAG, "state:" + state + "===" + "errorMsg:" + errorMsg);
        activity.setGridMode(3);
    }
}
