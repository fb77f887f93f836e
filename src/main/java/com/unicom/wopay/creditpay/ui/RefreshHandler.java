/*
 * Turns each delivered message's what code into a showStatus call on the fragment; retryLoad posts
 * 0 or 1 after a two-second delay.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 显示账单加载状态的Handler
 *
 */
class RefreshHandler extends Handler {

    final CreditRepayListFragment fragment;

    RefreshHandler(CreditRepayListFragment f) {
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.showStatus(msg.what);
        super.handleMessage(msg);
    }

}
