/*
 * Volley failure callback for a bonus activity request. It closes the progress state, converts the
 * failure into an error code, looks up the matching user text and shows it as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class BonusRequestErrorHandler implements ErrorListener
{
    final FinanceMammonBonusActivity activity;

    BonusRequestErrorHandler(FinanceMammonBonusActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        activity.onClose();
        // 显示错误信息
        String errorCode = VolleyErrorHelper.getErrorType(volleyError);
        // The VolleyErrorHelper code selects the text from ErrorMessages; both are logged under
        // the bonus activity's TAG.
        String errorMsg = ErrorMessages.getMessages().get(errorCode);
        Logger.error(FinanceMammonBonusActivity.TAG, "state:" + errorCode + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }

}
