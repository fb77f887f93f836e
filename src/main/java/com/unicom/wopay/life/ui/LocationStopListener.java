/*
 * Negative button of the no-province location prompt. It closes the dialog and stops the location
 * client without loading any data.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

class LocationStopListener implements DialogInterface.OnClickListener {

    final LifeLocationListener owner;

    LocationStopListener(LifeLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.locationClient.stop();
    }
}
