package com.unicom.wopay.wallet.view;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * Turns a failed request into a toast and still calls refreshList, so the list is redrawn after an
 * error.
 */
class BillMainErrorListener implements com.android.volley.Response.ErrorListener {

    final TransactionFragment activity;

    BillMainErrorListener(TransactionFragment activity)
    {
        this.activity=activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError paramVolleyError) {

        if (!this.activity.isAdded())
        {
            return;
        }

        String str = VolleyErrorHelper.getErrorType(paramVolleyError);

        String msg= ErrorMessages.getMessageMap().get(str);

        // Network and generic failures replace the mapped text with the network-unavailable
        // string. Other error keys show whatever the message map holds for them.
        if (("NetworkError".equals(str))
                || ("GenericError".equals(str)))
            msg = this.activity.getString(R.string.wopay_comm_network_not_power_pull);

        this.activity.showToast(msg);
        this.activity.refreshList();
    }
}
