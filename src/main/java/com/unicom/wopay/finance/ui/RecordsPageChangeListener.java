/*
 * Keeps the records tabs in step with swipes on the ViewPager. Only page selection does any work;
 * scroll and scroll-state callbacks are ignored.
 */
package com.unicom.wopay.finance.ui;

import android.support.v4.view.ViewPager;

public class RecordsPageChangeListener implements ViewPager.OnPageChangeListener {
    final FinanceMammonRecordsActivity activity;

    public RecordsPageChangeListener(FinanceMammonRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 切换到选中页签, 并在需要时重新加载记录
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.fundTab.setChecked(true);
            // Page 0 always reloads fund records from page 1, discarding the rows already shown.
            activity.fundRecords.clear();
            activity.fundPage = 1;
            activity.loadFundRecords();
        } else {
            activity.transactionTab.setChecked(true);
            // The transaction page loads only when its list is empty, so going back to it keeps
            // the rows loaded earlier.
            if (activity.transactionRecords.size() == 0) {
                activity.transactionRecords.clear();
                activity.transactionPage = 1;
                activity.loadTransactionRecords();
            }
        }
    }
}
