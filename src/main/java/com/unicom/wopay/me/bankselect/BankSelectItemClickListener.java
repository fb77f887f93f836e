/*
 * Closes the bank-choice popup when a row is tapped, then broadcasts that row's index using the
 * popup's context; BankSelectPopup installs it on its list.
 */
package com.unicom.wopay.me.bankselect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.unicom.wopay.utils.broadcast.BroadcastSender;

class BankSelectItemClickListener implements  OnItemClickListener {
	
	 final BankSelectPopup popup;
	 
	 BankSelectItemClickListener(BankSelectPopup popup){
		 this.popup = popup;
	 }
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		popup.dismiss();
		// Only the row index goes out, not the Bank, so it means something only against the order
		// of the list the popup was built with.
		BroadcastSender.sendManagerBankListChoiceBroadcast(popup.context, position);
	}

}
