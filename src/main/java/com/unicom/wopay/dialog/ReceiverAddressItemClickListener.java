/*
 * Item click handler for ReceiverAddressPopup. It closes the popup and, if a select listener is
 * set, passes it the clicked position.
 */
package com.unicom.wopay.dialog;

import android.view.View;
import android.widget.AdapterView;

class ReceiverAddressItemClickListener implements AdapterView.OnItemClickListener {

	final ReceiverAddressPopup popup;

	ReceiverAddressItemClickListener(ReceiverAddressPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup closes first, so the listener runs after it is already dismissed.
		popup.dismiss();
		if(popup.selectListener != null){
			popup.selectListener.onIndexChanged(position);
		}
	}
	
}
