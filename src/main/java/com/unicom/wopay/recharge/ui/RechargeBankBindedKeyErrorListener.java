/*
 * Handles a failed Volley request for the payment password key: it closes the progress dialog,
 * maps the error to a type string and shows the matching text from the shared error map as a
 * toast.
 */
package com.unicom.wopay.recharge.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * 绑定银行卡充值.支付密码
 *
 */
class RechargeBankBindedKeyErrorListener implements com.android.volley.Response.ErrorListener {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankBindedKeyErrorListener(RechargeBankBindedActivity owner) {
        activity = owner;
    }

    /* (non-Javadoc)
     * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The dialog is closed first so it does not stay up behind the toast.
        activity.dismissProgressDialog();
        final String message = VolleyErrorHelper.getErrorType(error);
        // The text is looked up by the type string that getErrorType returns.
        final String errorInfo = ErrorMessages.getErrorMap().get(message);
        activity.showToast(errorInfo);
    }

}
