/*
 * Routes a tap in the assets list to the next screen. The item at the tapped position in
 * activity.assetsList decides the target. Only items that go to the detail screen are passed
 * along, as the "assets" extra.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.R;

class AssetsItemClickListener implements AdapterView.OnItemClickListener {

    final FinanceMyAssetsActivity activity;

    AssetsItemClickListener(FinanceMyAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped position and is used directly as an index into assetsList, so the
        // list must follow the adapter's order. productName must be non-null, since equals is
        // called on it. An item whose name matches wopay_finance_little_fund opens
        // FinanceMammonAccountActivity with no extras.
        if (activity.assetsList.get(arg2).productName.equals(activity.getResources().getString(R.string.wopay_finance_little_fund))) {
            Intent intent = new Intent(activity, FinanceMammonAccountActivity.class);
   	        activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, FinanceAssetsDetailActivity.class);
            intent.putExtra("assets", activity.assetsList.get(arg2));
            activity.startActivity(intent);
        }
    }

}
