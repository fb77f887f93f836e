package com.unicom.wopay.wallet.view;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;

class BillRecordErrorListener implements w {
    final BillListFragment owner;

    BillRecordErrorListener(BillListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(ac error) {
        String errorCode = o.a(error);
        String errorMsg = (String) ErrorMessages.getMessages().get(errorCode);

        // Network and generic failures show the local no-network text instead of the mapped
        // message.
        if ("NetworkError".equals(errorCode) || "GenericError".equals(errorCode)) {
            errorMsg = owner.getString(R.string.wopay_comm_network_not_power_pull);
        }
        owner.showToast(errorMsg);
        owner.updateList();
        // Undoes the increment from PageLoadListener, so the next load asks for the same page
        // again.
        owner.pageIndex = owner.pageIndex - 1;
    }
}
