/*
 * Volley error callback for the version request. It closes the loading dialog, then in manual mode
 * shows the message that ErrorMessages maps to the error type from VolleyErrorHelper.
 */
package com.unicom.wopay.me.image;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.ErrorMessages;

class VersionErrorListener implements ErrorListener {

    final UpdateManager manager;

    VersionErrorListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        manager.dismissProgressDialog();
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessageMap().get(errorCode);
        manager.showToast(errorMsg);
    }
}
