/*
 * Reacts to a pick in the area drop-down by storing the chosen Area on the edit activity, showing
 * its name on the area button, and rechecking whether submit may be enabled.
 */
package com.unicom.wopay.purchase.ui;

import com.unicom.wopay.callback.OnIndexChangedListener;

class AreaSelectListener2 implements OnIndexChangedListener {
    final PurchaseReceiverInfoEditActivity activity;

    AreaSelectListener2(PurchaseReceiverInfoEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onIndexChanged(int index) {
        activity.selectedArea = activity.areaDropDown.getAddress(index);
        activity.areaButton.setText(activity.selectedArea.getAreaName());
        activity.updateSubmitEnabled();
    }
}
