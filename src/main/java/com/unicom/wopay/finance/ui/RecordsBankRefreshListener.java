/*
 * Reloads transaction records from the start. It clears the list and resets transactionPage to 1
 * before loading, so the page-1 rows from the response are appended to an empty list.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class RecordsBankRefreshListener implements OnRefreshListener {
    final FinanceMammonRecordsActivity activity;

    RecordsBankRefreshListener(FinanceMammonRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.transactionRecords.clear();
        activity.transactionPage = 1;
        activity.loadTransactionRecords();
    }
}
