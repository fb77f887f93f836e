/*
 * Handles a failed bill-page request for BillFragment. It does nothing once the fragment is no
 * longer added. Otherwise it toasts a message, redraws the list, and steps pageIndex back so that
 * the failed page is requested again on the next load.
 */
package com.unicom.wopay.wallet.view;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;

class BillErrorListener2 implements ErrorListener {
    final BillFragment fragment;

    BillErrorListener2(BillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!fragment.isAdded()) {
            return;
        }
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(errorCode);

        // NetworkError and GenericError both show the network-unavailable string instead of the
        // ErrorMessages text.
        if ("NetworkError".equals(errorCode) || "GenericError".equals(errorCode)) {
            errorMsg = fragment.getString(R.string.wopay_comm_network_not_power_pull);
        }
        fragment.showToast(errorMsg);
        fragment.refreshList();
        fragment.pageIndex--;
    }
}
