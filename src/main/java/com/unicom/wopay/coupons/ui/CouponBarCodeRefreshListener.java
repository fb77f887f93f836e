package com.unicom.wopay.coupons.ui;

import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.l;
import com.handmark.pulltorefresh.library.n;
import com.handmark.pulltorefresh.library.t;
import com.unicom.wopay.utils.Logger;

/**
 * Pull-to-refresh callback for the barcode screen's scroll view.
 */
class CouponBarCodeRefreshListener implements n<ScrollView> {

    final CouponBarCodeActivity activity;

    CouponBarCodeRefreshListener(CouponBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g<ScrollView> refreshView, t state,
            l direction) {
        // RESET clears the old QR code, barcode, number and error before showing loading and
        // requesting order info again, so stale codes are not shown during the reload.
        if (state == t.RESET) {
            activity.qrCodeLayout.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.GONE);
            activity.barCodeImage.setImageBitmap(null);
            activity.barCodeNumberText.setText("");
            activity.qrCodeImage.setImageBitmap(null);
            activity.showLoading();
            activity.requestOrderInfo();
        } else if (state == t.PULL_TO_REFRESH) {
            // Other states are only logged.
            Logger.error(CouponBarCodeActivity.requestTag, "onPullEvent state PULL_TO_REFRESH");
        } else if (state == t.OVERSCROLLING) {
            Logger.error(CouponBarCodeActivity.requestTag, "onPullEvent state OVERSCROLLING");
        }
    }

}
