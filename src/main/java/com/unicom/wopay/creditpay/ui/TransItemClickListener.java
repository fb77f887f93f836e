/*
 * Toggles the selected transaction on each item click. Clicking the selected row clears the
 * selection to "", clicking any other row selects its 201101 value, and the list is then redrawn.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;
import android.widget.AdapterView;

class TransItemClickListener implements AdapterView.OnItemClickListener {

	final CreditTransListFragment fragment;
	
	TransItemClickListener(CreditTransListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one ahead of the transactions index, so position 1 reads
		// transactions.get(0).
		String currentTransId = fragment.transactions.get(position - 1).get_201101();
		if (fragment.adapter.getSelectedOrderId().equals(currentTransId)) {
			fragment.adapter.setSelectedOrderId("");
		 } else {
			fragment.adapter.setSelectedOrderId(currentTransId);
		}
		fragment.adapter.notifyDataSetChanged();
	}

}
