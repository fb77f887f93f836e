/*
 * Keeps at most one row of activity.dealList selected, with selectedIndex holding the selected
 * position or -1 for none. Each tap toggles or moves the selection, then dealAdapter is refreshed.
 */
package com.unicom.wopay.finance.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.unicom.wopay.finance.model.FundHolding;

class DetailItemClickListener implements AdapterView.OnItemClickListener{
	DetailItemClickListener(FoundationDetailDealActivity arg0){
		activity = arg0;
	}

	final FoundationDetailDealActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		
		FundHolding item = activity.dealList.get(position);
		// Tapping the selected row flips its flag, and clearing it resets selectedIndex to -1.
		// Tapping a different row first unselects the old one, so tapping 2 and then 5 leaves only
		// row 5 selected.
		if (activity.selectedIndex == position){
			if (item.isSelected() == true){
				activity.selectedIndex = -1;
			}
			item.setSelected(item.isSelected() == true ? false :true); 
		}  else {
			if (activity.selectedIndex >= 0) activity.dealList.get(activity.selectedIndex).setSelected(false);
			activity.selectedIndex = position;
			item.setSelected(true);
		}
		
		activity.dealAdapter.notifyDataSetChanged();
		  Toast.makeText(activity, "click", Toast.LENGTH_SHORT).show();
		
	}
}
