/*
 * Loads the next fund page. fundPage is advanced before loadFundRecords runs, and
 * RecordsErrorListener steps it back if the load fails.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;

class RecordsLoadMoreListener implements OnLoadListener {
    final FinanceMammonRecordsActivity activity;

    RecordsLoadMoreListener(FinanceMammonRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.fundPage++;
        activity.loadFundRecords();
    }
}
