/*
 * Dispatches clicks on the receiver edit screen: back, submit, and the three address buttons that
 * load provinces, cities or areas.
 */
package com.unicom.wopay.purchase.ui;

import android.view.View;

import com.unicom.wopay.R;

class ReceiverEditClickListener implements View.OnClickListener {
    final PurchaseReceiverInfoEditActivity activity;

    ReceiverEditClickListener(PurchaseReceiverInfoEditActivity activity) {
        this.activity = activity;
    }
    /**
     * Click操作监听回调
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            activity.finish();
        } else if (v.getId() == R.id.submitBtn) {
            activity.saveReceiver();
        } else if (v.getId() == R.id.provinceBtn) {
            activity.loadProvinces();
        } else if (v.getId() == R.id.cityBtn) {
            // City and area lists need their parent chosen first, so the tap is ignored without a
            // selected province or city. Each load uses the parent's area code, for example the
            // selected province's code for cities.
            if (activity.selectedProvince != null) {
                activity.loadCities(activity.selectedProvince.getAreaCode());
            }
        } else if (v.getId() == R.id.areaBtn) {
            if (activity.selectedCity != null) {
                activity.loadAreas(activity.selectedCity.getAreaCode());
            }
        }
    }
}
