/*
 * Volley failure callback for the card-number check request. It closes the check activity's
 * progress state, maps the failure to an error code, finds the user text for that code and shows
 * it as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class BankCardNoCheckInfoRequestErrorListener implements ErrorListener
{
    final FinanceMammonBankCardNoCheckActivity activity;

    BankCardNoCheckInfoRequestErrorListener(FinanceMammonBankCardNoCheckActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        activity.onClose();
        // 显示错误信息
        String errorCode = VolleyErrorHelper.getErrorType(volleyError);
        // The VolleyErrorHelper code selects the text from the ErrorMessages table; the code and
        // the text are logged together under the check activity's TAG.
        String errorMsg = ErrorMessages.getMessages().get(errorCode);
        Logger.error(FinanceMammonBankCardNoCheckActivity.TAG, "state:" + errorCode + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }

}
