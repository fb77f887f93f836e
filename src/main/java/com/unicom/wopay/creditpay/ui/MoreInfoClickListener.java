/*
 * Loads the next page of bills when the more button is tapped, ignoring repeated taps and doing
 * nothing when the network check on the button fails.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

import com.unicom.wopay.utils.ClickDebounce;

/**
 * 加载更多账单信息
 *
 */
class MoreInfoClickListener implements View.OnClickListener {

    final CreditRepayListFragment fragment;

    MoreInfoClickListener(CreditRepayListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (!(ClickDebounce.isRepeatedClick())) {
            if (fragment.checkNetwork(fragment.moreButton)) {
                fragment.queryBillList();
            }
        }
    }

}
