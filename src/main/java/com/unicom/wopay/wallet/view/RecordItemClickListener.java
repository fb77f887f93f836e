/*
 * Toggles selection in BillListFragment's list by the tapped bean's 201101 value. A new value
 * becomes the adapter's selected order id, and the same value again clears it.
 */
package com.unicom.wopay.wallet.view;

import android.view.View;
import android.widget.AdapterView;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final BillListFragment owner;

    RecordItemClickListener(BillListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
        // position - 1 maps list positions to beans indexes, so position 1 reads beans[0].
        String current = owner.beans.get(position - 1).get_201101();
        if (owner.adapter.getSelectedOrderId().equals(current)) {
            owner.adapter.setSelectedOrderId("");
        } else {
            owner.adapter.setSelectedOrderId(current);
        }
        owner.adapter.notifyDataSetChanged();
    }
}
