/*
 * Volley error callback for BannerWebViewActivity requests. It hides the progress dialog, maps the
 * error to a type key with VolleyErrorHelper, looks up the message text for that key in
 * ErrorMessages, and shows that text as a toast.
 */
package com.unicom.wopay.life.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BannerErrorListener implements com.android.volley.Response.ErrorListener {

    final BannerWebViewActivity activity;

    BannerErrorListener(BannerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissProgressDialog();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        activity.showToast(errorMsg);
    }
}
