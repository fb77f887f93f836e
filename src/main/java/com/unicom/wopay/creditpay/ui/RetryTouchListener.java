/*
 * Set on the tips layout after a failed load (status 3); every touch event, including each down
 * and up, calls retryLoad and returns false without consuming the event.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 根据加载状态，重新加载
 *
 */
class RetryTouchListener implements View.OnTouchListener {

    final CreditRepayListFragment fragment;

    RetryTouchListener(CreditRepayListFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.retryLoad();
        return false;
    }
}
