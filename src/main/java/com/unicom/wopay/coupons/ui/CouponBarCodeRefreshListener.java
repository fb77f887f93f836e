/*
 * Reacts to pull events on the barcode screen's scroll view. When the pull state returns to RESET,
 * it hides the QR code and error layouts, clears the barcode image, number and QR image, shows
 * loading and asks the activity for order info again. The PULL_TO_REFRESH and OVERSCROLLING states
 * are only logged, and any other state does nothing.
 */
package com.unicom.wopay.coupons.ui;

import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.unicom.wopay.utils.Logger;

class CouponBarCodeRefreshListener implements OnPullEventListener<ScrollView> {

    final CouponBarCodeActivity activity;

    CouponBarCodeRefreshListener(CouponBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, State state,
            Mode direction) {
        // The views are cleared before requestOrderInfo so that old codes do not stay on screen
        // while new order info loads.
        if (state == State.RESET) {
            activity.qrCodeLayout.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.GONE);
            activity.barCodeImage.setImageBitmap(null);
            activity.barCodeNumberText.setText("");
            activity.qrCodeImage.setImageBitmap(null);
            activity.showLoading();
            activity.requestOrderInfo();
        } else if (state == State.PULL_TO_REFRESH) {
            Logger.error(CouponBarCodeActivity.requestTag, "onPullEvent state PULL_TO_REFRESH");
        } else if (state == State.OVERSCROLLING) {
            Logger.error(CouponBarCodeActivity.requestTag, "onPullEvent state OVERSCROLLING");
        }
    }

}
