/*
 * Toggles the highlighted row in BillFragment's list. A tap selects the record's 201101 value in
 * the adapter, and a second tap on the same record clears the selection.
 */
package com.unicom.wopay.wallet.view;

import android.view.View;
import android.widget.AdapterView;

class BillItemClickListener2 implements AdapterView.OnItemClickListener {
    final BillFragment fragment;

    BillItemClickListener2(BillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // List positions are one ahead of dataList indexes, so position 1 reads dataList[0].
        String current =  fragment.dataList.get(position - 1).get_201101();
        if (fragment.adapter.getSelectedKey().equals(current)) {
            fragment.adapter.setSelectedKey("");
        } else {
            fragment.adapter.setSelectedKey(current);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
