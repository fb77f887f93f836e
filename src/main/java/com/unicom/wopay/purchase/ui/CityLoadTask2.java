/*
 * Loads the cities under a province code on a background thread; on completion it resets the
 * dependent area choice and its drop-down, then shows the city list.
 */
package com.unicom.wopay.purchase.ui;

import android.os.AsyncTask;

import java.util.ArrayList;

import com.unicom.wopay.purchase.model.Area;

class CityLoadTask2 extends AsyncTask<String, Void, ArrayList<Area>> {
    final PurchaseReceiverInfoEditActivity activity;

    CityLoadTask2(PurchaseReceiverInfoEditActivity activity) {
        this.activity = activity;
    }
    @Override
    protected ArrayList<Area> doInBackground(String... params) {
        String code = params[0];
        return activity.addressDatabase.queryAreasByParent(code);
    }

    @Override
    protected void onPostExecute(ArrayList<Area> result) {
        // A new city list makes the old area choice stale, so the area selection, its button text
        // and its drop-down entries are emptied before the cities are shown.
        activity.selectedArea = null;
        activity.areaButton.setText("");
        // The area drop-down is only emptied if it has already been created.
        if (activity.areaDropDown != null) {
            activity.areaDropDown.updateAddresses(new ArrayList<Area>());
        }
        activity.showCityList(result);
        cancel(false);
    }

}
