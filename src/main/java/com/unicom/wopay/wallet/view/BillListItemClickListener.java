/*
 * Toggles which bill row is selected in the adapter when a row of BillListFragment2's list is
 * tapped.
 */
package com.unicom.wopay.wallet.view;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.wallet.model.bean.CX12Bean;

class BillListItemClickListener implements AdapterView.OnItemClickListener {
    final BillListFragment2 fragment;

    BillListItemClickListener(BillListFragment2 fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // bills is indexed at position - 1, so list position 1 is the first bill.
        CX12Bean cX12Bean = this.fragment.bills.get(position - 1);
        String key201101 = cX12Bean.get_201101();
        String key201111 = cX12Bean.get_201111();
        // The selected key is compared with the two fields joined together. Tapping the selected
        // row again clears the selection, and tapping any other row selects that row.
        if (this.fragment.adapter.getSelectedKey().equals(key201101 + key201111)) {
            this.fragment.adapter.updateSelectedKey("", "");
        } else {
            this.fragment.adapter.updateSelectedKey(key201101, key201111);
        }
        this.fragment.adapter.notifyDataSetChanged();

    }
}
