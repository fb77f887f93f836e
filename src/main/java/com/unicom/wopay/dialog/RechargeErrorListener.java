/*
 * Volley error handler for the quick-recharge request from ServiceMenuDialog. It closes the
 * progress dialog, turns the error into a type code, looks that code up in the shared message map
 * and shows the result as a toast.
 */
package com.unicom.wopay.dialog;

import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class RechargeErrorListener implements com.android.volley.Response.ErrorListener {

    final ServiceMenuDialog menu;

    RechargeErrorListener(ServiceMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        menu.dismissProgress();

        String code = VolleyErrorHelper.getErrorType(error);
        String message = ErrorMessages.getMessages().get(code);

        this.menu.showToast(message);

    }
}
