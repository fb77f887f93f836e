/*
 * Positive button of the province-switch prompt from LifeLocationListener. It holds the detected
 * province and coordinate strings and applies them to LifeMainActivity and its userInfo. It also
 * clears the district, updates the button label, stops location updates and reloads life data.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

class ProvinceConfirmListener implements DialogInterface.OnClickListener {

    final LifeLocationListener owner;
    final String province;
    final String longitude;
    final String latitude;

    ProvinceConfirmListener(LifeLocationListener owner, String province, String longitude, String latitude) {
        this.owner = owner;
        this.province = province;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The district is cleared so that one from the previous province is not kept, and the
        // empty value is written to userInfo as well.
        owner.activity.district = "";
        owner.activity.province = province;
        owner.activity.longitude = longitude;
        owner.activity.latitude = latitude;
        owner.activity.gpsButton.setText("【" + province + "】");

        owner.activity.userInfo.setDistrict(owner.activity.district);
        owner.activity.userInfo.setProvince(owner.activity.province);
        owner.activity.userInfo.setLatitude(latitude);
        owner.activity.userInfo.setLongitude(longitude);

        // Data is loaded only after the new province and coordinates are in place, so loadLifeData
        // sees them.
        owner.activity.locationClient.stop();
        owner.activity.loadLifeData();
    }
}
