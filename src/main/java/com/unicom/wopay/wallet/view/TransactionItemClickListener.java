/*
 * Toggles the highlighted row in TransactionFragment's list, keyed by the tapped bean's 201103
 * value, not the 201101 value the bill lists use. A repeated tap on the same row clears the
 * selection.
 */
package com.unicom.wopay.wallet.view;

import android.view.View;
import android.widget.AdapterView;

class TransactionItemClickListener implements AdapterView.OnItemClickListener {
    final TransactionFragment fragment;

    TransactionItemClickListener(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // List positions are one ahead of dataList indexes, so position 1 reads dataList[0].
        String current =  fragment.dataList.get(position - 1).get_201103();
        if (fragment.adapter.getSelectedOrderId().equals(current)) {
            fragment.adapter.setSelectedOrderId("");
        } else {
            fragment.adapter.setSelectedOrderId(current);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
