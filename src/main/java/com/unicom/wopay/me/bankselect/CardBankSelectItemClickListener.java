/*
 * Same as the manager listener, but for CardBankSelectPopup: it dismisses the popup and sends the
 * identification bank-choice broadcast with the tapped index.
 */
package com.unicom.wopay.me.bankselect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.unicom.wopay.utils.broadcast.BroadcastSender;

class CardBankSelectItemClickListener implements  OnItemClickListener {
	
	 final CardBankSelectPopup popup;
	 
	 CardBankSelectItemClickListener(CardBankSelectPopup popup){
		 this.popup = popup;
	 }
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		popup.dismiss();
		// The popup is dismissed before the broadcast is sent. Only the row position is carried,
		// so it matches the popup's bank list order.
		BroadcastSender.sendIdentificationBankListChoiceBroadcast(popup.context, position);
	}

}
