/*
 * Cancel listener for BaseTitleActivity's loading dialog; it dismisses whichever dialog reports
 * the cancel.
 */
package com.unicom.wopay.base;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final BaseTitleActivity activity;

    DismissOnCancelListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
     }
 }
