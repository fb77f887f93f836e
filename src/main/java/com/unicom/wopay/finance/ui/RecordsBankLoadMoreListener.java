/*
 * Loads the next transaction page. The page number is advanced before loadTransactionRecords runs,
 * and RecordsBankErrorListener steps it back if the load fails.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;

class RecordsBankLoadMoreListener implements OnLoadListener {
    final FinanceMammonRecordsActivity activity;

    RecordsBankLoadMoreListener(FinanceMammonRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.transactionPage++;
        activity.loadTransactionRecords();
    }
}
