/*
 * Handles a failed load of a transaction-records page. It shows the message for the error type, or
 * a network notice when the type is NetworkError or GenericError. It then refreshes the list and
 * decrements transactionPage.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;

class RecordsBankErrorListener implements ErrorListener {
    final FinanceMammonRecordsActivity activity;

    RecordsBankErrorListener(FinanceMammonRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        if ("NetworkError".equals(state) || "GenericError".equals(state)) {
            errorMsg = activity.getString(R.string.wopay_comm_network_not_power_pull);
        }
        activity.showToast(errorMsg);
        activity.refreshTransactionList();
        // This undoes the increment from RecordsBankLoadMoreListener: a failed load of page 3
        // leaves the counter at 2, so the next load asks for page 3 again.
        activity.transactionPage--;
    }
}
