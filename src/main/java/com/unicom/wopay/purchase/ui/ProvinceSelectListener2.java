/*
 * Reacts to a pick in the province drop-down by storing the chosen Area as the selected province,
 * showing its name on the province button, and rechecking whether submit may be enabled.
 */
package com.unicom.wopay.purchase.ui;

import com.unicom.wopay.callback.OnIndexChangedListener;

class ProvinceSelectListener2 implements OnIndexChangedListener {
    final PurchaseReceiverInfoEditActivity activity;

    ProvinceSelectListener2(PurchaseReceiverInfoEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onIndexChanged(int index) {
        activity.selectedProvince = activity.provinceDropDown
                .getAddress(index);
        activity.provinceButton
                .setText(activity.selectedProvince.getAreaName());
        activity.updateSubmitEnabled();
    }
}
