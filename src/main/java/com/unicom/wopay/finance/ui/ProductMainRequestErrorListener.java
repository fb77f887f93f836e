/*
 * Volley failure callback for the product main request. It closes the progress state, turns the
 * failure into an error code, finds the user text for that code and shows it as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class ProductMainRequestErrorListener implements ErrorListener
{
    final FinanceMammonProductMainActivity activity;

    ProductMainRequestErrorListener(FinanceMammonProductMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        activity.onClose();
        // 显示错误信息
        String errorCode = VolleyErrorHelper.getErrorType(volleyError);
        // ErrorMessages is keyed by the VolleyErrorHelper code; the code and the text are logged
        // under the product main activity's TAG.
        String errorMsg = ErrorMessages.getMessages().get(errorCode);
        Logger.error(FinanceMammonProductMainActivity.TAG, "state:" + errorCode + "===errorMsg:" + errorMsg);

        activity.showToast(errorMsg);
    }

}
