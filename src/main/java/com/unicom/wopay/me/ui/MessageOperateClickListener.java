package com.unicom.wopay.me.ui;

import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;

/**
 * The operate button's label holds its state: "编辑" enters selection mode, and "删除" asks to delete
 * the selected messages. Any other label does nothing.
 */
class MessageOperateClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageOperateClickListener(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            activity.handleBackPressed();
        } else if (v.getId() == R.id.operateBtn) {
            // 标题栏编辑按钮
            if (activity.operateButton.getText().equals("编辑")) {
                if (activity.messages != null && activity.messages.size() > 0) {
                    // The adapter switches to mode 0 and redraws before the label changes to "删除",
                    // so the next tap deletes.
                    activity.messageAdapter.setMode(0);
                    activity.messageAdapter.notifyDataSetChanged();
                    activity.operateButton.setText("删除");
                } else {
                    activity.showToast("暂无可编辑的消息.");
                }
            } else if (activity.operateButton.getText().equals("删除")) {
                // 提示用户是否要删除
                if (activity.messageAdapter.getSelectedMessages() != null
                        && activity.messageAdapter.getSelectedMessages().size() > 0) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
                    dialog.setTitle("温馨提示");
                    // The prompt shows how many messages are selected, e.g. "您确认要删除选中的3条消息?".
                    dialog.setMessage("您确认要删除选中的" + activity.messageAdapter.getSelectedMessages().size() + "条消息?");
                    dialog.setPositiveButton("确认", new MessageDeleteConfirmListener(this));
                    dialog.setNegativeButton("取消", new MessageDeleteCancelListener(this));
                    dialog.buildDialog().show();

                } else {
                    activity.showToast("请选择要删除的消息");
                }
            }
        }
    }
}
