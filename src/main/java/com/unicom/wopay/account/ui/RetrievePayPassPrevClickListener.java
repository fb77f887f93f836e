/*
 * Click handler that forwards every click on its view to RetrievePayPassPrevActivity.onOpen,
 * whatever view was clicked.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class RetrievePayPassPrevClickListener implements View.OnClickListener {
    final RetrievePayPassPrevActivity activity;

    RetrievePayPassPrevClickListener(
            RetrievePayPassPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onOpen();
    }

}
