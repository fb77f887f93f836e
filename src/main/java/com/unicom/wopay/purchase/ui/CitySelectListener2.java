/*
 * Reacts to a pick in the city drop-down by storing the chosen Area as the selected city, showing
 * its name on the city button, and rechecking whether submit may be enabled.
 */
package com.unicom.wopay.purchase.ui;

import com.unicom.wopay.callback.OnIndexChangedListener;

class CitySelectListener2 implements OnIndexChangedListener {
    final PurchaseReceiverInfoEditActivity activity;

    CitySelectListener2(PurchaseReceiverInfoEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onIndexChanged(int index) {
        activity.selectedCity = activity.cityDropDown.getAddress(index);
        activity.cityButton.setText(activity.selectedCity
                .getAreaName());
        activity.updateSubmitEnabled();
    }
}
