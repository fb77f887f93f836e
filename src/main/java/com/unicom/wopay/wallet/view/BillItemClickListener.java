/*
 * Toggles the highlighted row of AltBillListFragment's list: a tap selects a row, and a tap on the
 * row already selected clears the selection.
 */
package com.unicom.wopay.wallet.view;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.wallet.model.bean.CX12Bean;

class BillItemClickListener implements AdapterView.OnItemClickListener {
	 final AltBillListFragment fragment;

	 BillItemClickListener(final AltBillListFragment bills) {
		fragment = bills;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long i) {
		// The position is shifted down by one, so list position 1 reads bills[0].
		CX12Bean bean = fragment.bills.get(position - 1);
		String key201101 = bean.get_201101();
		String key201111 = bean.get_201111();
		// The adapter's key is the 201101 and 201111 values joined, so equality means this row is
		// already the selected one.
		if (fragment.adapter.getSelectedKey().equals(
				key201101 + key201111)) {
			fragment.adapter.updateSelectedKey("", "");
		} else
			fragment.adapter
					.updateSelectedKey(key201101, key201111);
		fragment.adapter.notifyDataSetChanged();
	}
}
