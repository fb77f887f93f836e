package com.unicom.wopay.me.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class MessageDeleteErrorListener implements ErrorListener {
    final MessageActivity activity;

    MessageDeleteErrorListener(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A delete failure closes the loading dialog and shows a fixed retry message.
        activity.dismissLoadingDialog();
        activity.showToast("消息删除失败,请稍后重试.");
    }

}
