/*
 * Button of the success dialog from QueryResponseListener; it dismisses the dialog and then
 * finishes the exchange activity through the listener's activity field.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class QuerySuccessFinishListener implements DialogInterface.OnClickListener {

    private final QueryResponseListener queryListener;

    QuerySuccessFinishListener(QueryResponseListener queryListener) {
        this.queryListener = queryListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        queryListener.activity.finish();
    }
}
