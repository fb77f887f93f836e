/*
 * Negative button of the province-switch prompt. It closes the dialog, stops location updates, and
 * loads life data with the province the activity already holds.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

class LocationCancelListener implements DialogInterface.OnClickListener {

    final LifeLocationListener owner;

    LocationCancelListener(LifeLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.locationClient.stop();
        owner.activity.loadLifeData();
    }
}
