/*
 * Handles a failed bill-page request for AltBillListFragment. It maps the Volley error to a
 * message, shows it and redraws the list. It then steps pageNo back by one, so the next load-more
 * asks for the same page again.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class BillErrorListener implements com.android.volley.Response.ErrorListener {

    final AltBillListFragment fragment;

    BillErrorListener(AltBillListFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        // Returns early once the fragment is detached, because getString and showToast below rely
        // on its host.
        if (!this.fragment.isAdded())
        {
            return;
        }

        String errorCode = VolleyErrorHelper.getErrorType(error);

        String msg= ErrorMessages.getMessageMap().get(errorCode);

        // NetworkError and GenericError replace the mapped text with the shared pull-failed
        // network string. Other types keep the map's value, which is null when the map has no
        // entry for that type.
        if (("NetworkError".equals(errorCode)) || ("GenericError".equals(errorCode)))
        {
            msg = this.fragment.getString(R.string.wopay_comm_network_not_power_pull);
        }
        this.fragment.showToast(msg);
        this.fragment.refreshBills();
        AltBillListFragment billListFragment = this.fragment;
        // Example: a load-more that raised pageNo from 2 to 3 and then failed leaves pageNo at 2.
        billListFragment.pageNo -= 1;
    }
}
