package com.unicom.wopay.me.ui;

import com.a.a.ac;
import com.a.a.w;

class MessageDeleteErrorListener implements w {
    final MessageActivity activity;

    MessageDeleteErrorListener(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
        // A delete failure closes the loading dialog and shows a fixed retry message.
        activity.dismissLoadingDialog();
        activity.showToast("消息删除失败,请稍后重试.");
    }

}
