/*
 * Positive button of the no-province location prompt. It only closes the dialog, so the location
 * client keeps running and nothing is loaded.
 */
package com.unicom.wopay.life.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

class LocationDismissListener implements DialogInterface.OnClickListener {

    final LifeLocationListener owner;

    LocationDismissListener(LifeLocationListener owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
