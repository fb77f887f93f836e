package com.unicom.wopay.finance.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Error callback for the bank list request. It closes the progress view and shows the message
 * mapped from the error code as a toast.
 */
class BankCardNoCheckListRequestErrorListener implements w
{
    final FinanceMammonBankCardNoCheckActivity activity;

    BankCardNoCheckListRequestErrorListener(FinanceMammonBankCardNoCheckActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac volleyError)
    {
        activity.onClose();
        // 显示错误信息
        String errorCode = o.a(volleyError);
        String errorMsg = (String) ErrorMessages.getMessages().get(errorCode);
        Logger.error(FinanceMammonBankCardNoCheckActivity.TAG, "state:" + errorCode + "===errorMsg:" + errorMsg);
        activity.showToast(errorMsg);
    }

}
