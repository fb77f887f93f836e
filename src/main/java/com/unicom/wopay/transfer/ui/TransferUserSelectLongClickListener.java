/*
 * On a long press, the contact's number is stored in the activity's selectedNumber and the delete
 * confirmation is opened. Returning true consumes the press, so no item click follows.
 */
package com.unicom.wopay.transfer.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Remembers the long-pressed contact and asks to confirm its deletion.
 */
class TransferUserSelectLongClickListener implements AdapterView.OnItemLongClickListener {

    final TransferUserSelectActivity activity;

    TransferUserSelectLongClickListener(TransferUserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        String number = this.activity.userList.get(position).getNumber();
        this.activity.selectedNumber = number;
        this.activity.showDeleteConfirm();

        return true;
    }
}
