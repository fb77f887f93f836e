/*
 * Button of the give-up dialog shown when the state is still unfinished after the retries run out;
 * it dismisses the dialog and then finishes the exchange activity.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class QueryTooManyFinishListener implements DialogInterface.OnClickListener {

    private final QueryResponseListener queryListener;

    QueryTooManyFinishListener(QueryResponseListener queryListener) {
        this.queryListener = queryListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        queryListener.activity.finish();
    }
}
