/*
 * Loads the child areas of a parent code from the edit activity's address database on a background
 * thread, then hands the list to the activity's area display.
 */
package com.unicom.wopay.purchase.ui;

import android.os.AsyncTask;

import java.util.ArrayList;

import com.unicom.wopay.purchase.model.Area;

class AreaLoadTask2 extends AsyncTask<String, Void, ArrayList<Area>> {
    final PurchaseReceiverInfoEditActivity activity;

    AreaLoadTask2(PurchaseReceiverInfoEditActivity activity) {
        this.activity = activity;
    }
    @Override
    protected ArrayList<Area> doInBackground(String... params) {
        // params[0] is the parent area code, which is the selected city's code when started from
        // the area button.
        String code = params[0];
        return activity.addressDatabase.queryAreasByParent(code);
    }

    @Override
    protected void onPostExecute(ArrayList<Area> result) {
        activity.showAreaList(result);
        cancel(false);
    }

}
