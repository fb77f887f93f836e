package com.unicom.wopay.finance.ui;

import com.a.a.ac;
import com.a.a.w;

/**
 * Failure only closes progress; the screen keeps what it showed before.
 */
class ProductDetailErrorListener implements w {

    final FinanceProductDetailActivity activity;

    ProductDetailErrorListener(FinanceProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
    	activity.onClose();
    }

}
