package com.unicom.wopay.me.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.wallet.model.bean.TS02Bean;

/**
 * Handles a long press. In edit mode it toggles the selection; otherwise it asks before deleting
 * one message.
 */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MessageActivity activity;
	
	MessageItemLongClickListener(final MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list has a header row, so the message is at position-1; the raw position is handed
		// on to the delete listener, which removes position-1.
		final TS02Bean messageBean = activity.messages.get(position - 1);
		CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkID);
		if( (checkBox.getVisibility()) == View.VISIBLE){
			checkBox.performClick();
		} else {
			// A message whose 201105 value is "300" gets a toast instead of the delete dialog.
			if( messageBean.get_201105().equals("300")){
				activity.showToast("系统消息不支持删除");
			} else {
				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
				alertDialogBuilder.setTitle("温馨提示");
				alertDialogBuilder.setMessage("您确认要删除该条消息吗?");
				alertDialogBuilder.setPositiveButton("确认", new MessageDeleteConfirmListener2(this,position,messageBean));
				alertDialogBuilder.setNegativeButton("取消", new MessageDeleteCancelListener2(this));
				alertDialogBuilder.buildDialog().show();
			}
		}
		// Returning true consumes the event, so the item click listener does not run when
		// the finger lifts.
		return true;
	}

}
