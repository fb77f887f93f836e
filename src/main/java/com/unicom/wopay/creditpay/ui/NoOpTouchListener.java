/*
 * Touch listener set on the empty-bill tips layout; it returns false, so touches are not consumed
 * and no reload starts.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 不执行任何操作的触发事件
 *
 */
class NoOpTouchListener implements View.OnTouchListener {

    final CreditRepayListFragment fragment;

    NoOpTouchListener(CreditRepayListFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
