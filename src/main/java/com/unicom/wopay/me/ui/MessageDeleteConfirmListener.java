package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

class MessageDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MessageOperateClickListener owner;

    MessageDeleteConfirmListener(MessageOperateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses first, then deletes the adapter's selection as it stands at click time.
        dialog.dismiss();
        // 确认删除
        owner.activity.deleteMessages(owner.activity.messageAdapter.getSelectedMessages());
    }
}
