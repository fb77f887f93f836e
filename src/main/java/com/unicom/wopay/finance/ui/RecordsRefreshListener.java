package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class RecordsRefreshListener implements OnRefreshListener {
    final FinanceMammonRecordsActivity activity;

    RecordsRefreshListener(FinanceMammonRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Clear the list and restart from page 1, so reloaded rows don't append after stale ones.
        activity.fundRecords.clear();
        activity.fundPage = 1;
        activity.loadFundRecords();
    }
}
