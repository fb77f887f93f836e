/*
 * Handles a tap on a message row. In selection mode it toggles the row's checkbox; otherwise it
 * marks the message read, refreshes the adapter and opens a screen for the message.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.wallet.model.bean.TS02Bean;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageActivity activity;
	
	MessageItemClickListener(final MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position,
			long id) {
		// Rows are offset by one, so position-1 indexes messages; for example, position 1 is
		// messages[0].
		TS02Bean messageBean = activity.messages.get(position-1);
		Logger.error(MessageActivity.TAG, "itemClickListener");
		CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkID);
		// A visible checkbox means rows are selectable, and performClick toggles it as a direct
		// tap would.
		if( (checkBox.getVisibility()) == View.VISIBLE){
			checkBox.performClick();
		} else {
			// Without a network the message stays unread and only a toast is shown.
			if( SystemUtils.isNetworkAvailable(activity)){
				messageBean.set_201116("Y");
				activity.messages.set(position-1, messageBean);
				activity.messageAdapter.setData(activity.messages);
				activity.messageAdapter.notifyDataSetChanged();
				activity.markMessageRead(messageBean.get_201114());
				// A 201117 value of "1" opens MessageWebActivity and any other value opens
				// MessageContentActivity, both with the bean passed under "bean".
				if(messageBean.get_201117().equals("1")){
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", messageBean);
					Intent intent = new Intent(activity, MessageWebActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", messageBean);
					Intent intent = new Intent(activity, MessageContentActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			} else {
				activity.showToast(activity.getString(R.string.wopay_comm_network_not_power_pull));
			}
		}
	}

}
