/*
 * Volley failure callback for the bank card join request. It closes the activity's progress state,
 * turns the failure into an error code, looks that code up in the shared message table and shows
 * the text as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class BankCardJoinRequestErrorListener implements ErrorListener
{
    final FinanceMammonBankCardJoinActivity activity;

    BankCardJoinRequestErrorListener(FinanceMammonBankCardJoinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        activity.onClose();
        // 显示错误信息
        String errorCode = VolleyErrorHelper.getErrorType(volleyError);
        // The code from VolleyErrorHelper is the key into the ErrorMessages table; the code and
        // the text found for it are both logged under the join activity's TAG.
        String errorMsg = ErrorMessages.getMessages().get(errorCode);
        Logger.error(FinanceMammonBankCardJoinActivity.TAG, "state:" + errorCode + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }

}
