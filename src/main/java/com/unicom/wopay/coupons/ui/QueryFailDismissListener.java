/*
 * Button of the dialog that QueryResponseListener shows when the result query returns a code other
 * than "0"; it only dismisses the dialog, and the activity stays open.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class QueryFailDismissListener implements DialogInterface.OnClickListener {

    private final QueryResponseListener queryListener;

    QueryFailDismissListener(QueryResponseListener queryListener) {
        this.queryListener = queryListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
