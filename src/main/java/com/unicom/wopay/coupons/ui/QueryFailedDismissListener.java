/*
 * Button of the dialog that QueryResponseListener shows when the queried state is "F"; it only
 * dismisses the dialog, and the activity stays open.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class QueryFailedDismissListener implements DialogInterface.OnClickListener {

    private final QueryResponseListener queryListener;

    QueryFailedDismissListener(QueryResponseListener queryListener) {
        this.queryListener = queryListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
