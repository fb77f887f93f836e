package com.unicom.wopay.finance.ui;

import com.a.a.ac;
import com.a.a.w;

/**
 * Request failure swaps in the error view instead of showing a message.
 */
class AssetsErrorListener implements w {

    final FinanceMyAssetsActivity activity;

    AssetsErrorListener(FinanceMyAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
        activity.onClose();
        activity.showErrorView();
    }

}
