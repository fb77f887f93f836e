/*
 * Turns a tap in BankSelectPopup's list into a broadcast via
 * BroadcastSender.sendBankListChoice2Broadcast. The popup is dismissed first, and the tapped
 * position is sent using the popup's context.
 */
package com.unicom.wopay.finance.ui;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.utils.broadcast.BroadcastSender;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	
    final BankSelectPopup popup;
    
    PopupItemClickListener(BankSelectPopup popup){
        this.popup = popup;
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        popup.dismiss();
        BroadcastSender.sendBankListChoice2Broadcast(popup.context, arg2);
	}

}
