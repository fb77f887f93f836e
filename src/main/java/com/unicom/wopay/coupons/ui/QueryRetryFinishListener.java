/*
 * Button of the give-up dialog shown after a null reply once the retries are used up; it dismisses
 * the dialog and then finishes the exchange activity.
 */
package com.unicom.wopay.coupons.ui;

import android.content.DialogInterface;

class QueryRetryFinishListener implements DialogInterface.OnClickListener {

    private final QueryResponseListener queryListener;

    QueryRetryFinishListener(QueryResponseListener queryListener) {
        this.queryListener = queryListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        queryListener.activity.finish();
    }
}
