package com.unicom.wopay.me.ui;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class MessageRefreshListener implements OnRefreshListener {
    final MessageActivity activity;

    MessageRefreshListener(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 刷新数据
        activity.messages.clear();
        // The list is emptied before the request, so refreshed results are not added to the old
        // ones.
        activity.requestMessageList();
    }
}
