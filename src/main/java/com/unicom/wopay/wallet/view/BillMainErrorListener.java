/*
 * Reports a failed request for TransactionFragment with a toast and refreshes its list. The field
 * named activity holds that fragment.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BillMainErrorListener implements com.android.volley.Response.ErrorListener {

    final TransactionFragment activity;

    BillMainErrorListener(TransactionFragment activity)
    {
        this.activity=activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        // Nothing is done when the fragment is not added, because getString needs an attached
        // fragment.
        if (!this.activity.isAdded())
        {
            return;
        }

        String errorCode = VolleyErrorHelper.getErrorType(error);

        String msg= ErrorMessages.getMessageMap().get(errorCode);

        // Network and generic errors use the network string resource instead of the mapped
        // message. No page counter is adjusted here.
        if (("NetworkError".equals(errorCode))
                || ("GenericError".equals(errorCode)))
            msg = this.activity.getString(R.string.wopay_comm_network_not_power_pull);

        this.activity.showToast(msg);
        this.activity.refreshList();
    }
}
