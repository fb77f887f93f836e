/*
 * Toggles which transaction row the adapter shows expanded, keyed by order id, so one row is
 * expanded at a time.
 */
package com.unicom.wopay.coupons.ui;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.coupons.bean.CouponOrderBean;

class TransrecodItemClickListener implements AdapterView.OnItemClickListener {
    final TransrecodActivity activity;

    TransrecodItemClickListener(TransrecodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one from records, so position 3 maps to records.get(2).
        CouponOrderBean order = activity.records.get(position - 1);
        String current = order.getOrderId();
        // Tapping the expanded row again sets the key to the empty string, which collapses it.
        if (activity.adapter.getExpandedKey().equals(current)) {
            activity.adapter.setExpandedKey("");
        } else {
            activity.adapter.setExpandedKey(current);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
