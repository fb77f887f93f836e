/*
 * Positive-button handler of the delete-contact dialog. It deletes activity.selectedNumber,
 * reloads the user's contacts into a new userList, then has onClose rebuild the list view from
 * that list.
 */
package com.unicom.wopay.transfer.ui;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final TransferUserSelectActivity activity;

	ConfirmDeleteListener(TransferUserSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.transferUserDao.deleteContact(activity.selectedNumber);
		activity.userList.clear();
		activity.userList = activity.transferUserDao.findContactsByUser(activity.userInfo.getUserId());
		activity.onClose();
		dialog.dismiss();
	}
}
