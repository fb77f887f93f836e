package com.unicom.wopay.recharge.ui;

import com.unicom.wopay.utils.response.ErrorMessages;

class RechargeBankSmsErrorListener implements com.android.volley.Response.ErrorListener{

    final RechargeBankActivity activity;

    RechargeBankSmsErrorListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    /**
     * Closes the loading dialog before the mapped error toast.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissLoadingDialog();

        String errorCode = com.a.a.a.o.a(error);
        String errorMsg = (String) ErrorMessages.getMessages().get(errorCode);
        activity.showToast(errorMsg);
    }
}
