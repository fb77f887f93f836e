/*
 * Item click handler for SafeQuestionPopup. It closes the popup, takes the security question at
 * the clicked position from the popup's adapter and sends its number and text out as a broadcast,
 * so the choice reaches broadcast receivers rather than a callback.
 */
package com.unicom.wopay.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.account.model.SecurityQuestion;
import com.unicom.wopay.utils.broadcast.BroadcastSender;

class SafeQuestionItemClickListener implements AdapterView.OnItemClickListener {

	final SafeQuestionPopup popup;

	SafeQuestionItemClickListener(SafeQuestionPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		popup.dismiss();
		
		SecurityQuestion account = popup.adapter.getAccount(position);
		
		BroadcastSender.sendQuestionChoiceBroadcast(popup.context, account.getQuestionNo(), account.getQuestionContent());
	}

}
