/*
 * Volley error callback for a page request in CardBillListFragment. It toasts a message, redraws
 * the list, and steps the page counter back.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class NetworkErrorListener implements com.android.volley.Response.ErrorListener {
    private final CardBillListFragment owner;

    NetworkErrorListener(CardBillListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Returns early once the fragment is detached, because getString on a fragment with no
        // host activity throws.
        if (!this.owner.isAdded()) {
            return;
        }
        String errorCode = VolleyErrorHelper.getErrorType(error);
        String errorMessage = com.unicom.wopay.utils.response.ErrorMessages.getMessageMap().get(errorCode);
        // Network and generic errors get the fragment's own string. Any other code uses its entry
        // in the message map.
        String message = "NetworkError".equals(errorCode) || "GenericError".equals(errorCode) ? this.owner.getString(R.string.wopay_comm_network_not_power_pull) : errorMessage;
        this.owner.showToast(message);
        this.owner.updateList();
        CardBillListFragment fragment = this.owner;
        int index = fragment.pageIndex;
        // Steps pageIndex back by one after the list is redrawn, for example from 3 to 2.
        fragment.pageIndex = (index - 1);
    }
}
