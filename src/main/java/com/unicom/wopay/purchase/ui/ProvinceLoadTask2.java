/*
 * Loads the province list for the given parent code on a background thread, then resets both
 * dependent choices before showing the provinces.
 */
package com.unicom.wopay.purchase.ui;

import android.os.AsyncTask;

import java.util.ArrayList;

import com.unicom.wopay.purchase.model.Area;

class ProvinceLoadTask2 extends AsyncTask<String, Void, ArrayList<Area>> {
    final PurchaseReceiverInfoEditActivity activity;

    ProvinceLoadTask2(PurchaseReceiverInfoEditActivity activity) {
        this.activity = activity;
    }
    @Override
    protected ArrayList<Area> doInBackground(String... params) {
        String code = params[0];
        return activity.addressDatabase.queryAreasByParent(code);
    }

    @Override
    protected void onPostExecute(ArrayList<Area> result) {
        // A new province list invalidates city and area, so both selections, their button texts
        // and their drop-down lists are cleared; each drop-down is emptied only if it already
        // exists.
        activity.selectedCity = null;
        activity.cityButton.setText("");
        if (activity.cityDropDown != null) {
            activity.cityDropDown.updateAddresses(new ArrayList<Area>());
        }
        activity.selectedArea = null;
        activity.areaButton.setText("");
        if (activity.areaDropDown != null) {
            activity.areaDropDown.updateAddresses(new ArrayList<Area>());
        }
        activity.showProvinceList(result);
        cancel(false);
    }

}
