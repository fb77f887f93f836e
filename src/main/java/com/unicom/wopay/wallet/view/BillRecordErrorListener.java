/*
 * Handles a failed bill-record request for BillListFragment in the same way BillErrorListener2
 * does for BillFragment. It takes no action once the fragment is detached. Otherwise it shows a
 * toast, calls updateList, and reduces pageIndex by one so the failed page can be loaded again.
 */
package com.unicom.wopay.wallet.view;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;

class BillRecordErrorListener implements ErrorListener {
    final BillListFragment owner;

    BillRecordErrorListener(BillListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!owner.isAdded()) {
            return;
        }
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(errorCode);

        // Network and generic errors show the network-unavailable string instead of the
        // ErrorMessages text.
        if ("NetworkError".equals(errorCode) || "GenericError".equals(errorCode)) {
            errorMsg = owner.getString(R.string.wopay_comm_network_not_power_pull);
        }
        owner.showToast(errorMsg);
        owner.updateList();
        owner.pageIndex = owner.pageIndex - 1;
    }
}
