/*
 * Handles the purchase screen's header. Back finishes, and the history, now and future tabs map to
 * indices 0, 1 and 2.
 */
package com.unicom.wopay.purchase.ui;

import android.view.View;

import com.unicom.wopay.R;

class PurchaseTabClickListener implements View.OnClickListener {
    final PurchaseActivity activity;

    PurchaseTabClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }
    /**
     * Click操作监听回调
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            activity.finish();
        } else if (v.getId() == R.id.historyTab) {
            // Tapping the tab already shown does nothing; otherwise moveCursor switches to it and
            // the list refreshes after a delay.
            if (activity.tabIndex != 0) {
                activity.moveCursor(0);
                activity.listView.refreshDelayed(true, 500L);
            }
        } else if (v.getId() == R.id.nowTab) {
            if (activity.tabIndex != 1) {
                activity.moveCursor(1);
                activity.listView.refreshDelayed(true, 500L);
            }
        } else if (v.getId() == R.id.futureTab) {
            if (activity.tabIndex != 2) {
                activity.moveCursor(2);
                activity.listView.refreshDelayed(true, 500L);
            }
        }
    }
}
