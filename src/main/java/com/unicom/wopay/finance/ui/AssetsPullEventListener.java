/*
 * Reloads the assets only after a pull gesture. PULL_TO_REFRESH sets the shared activity.loaded
 * flag. The RESET that follows reads the flag, calls loadAssets if it is set, and then clears it.
 */
package com.unicom.wopay.finance.ui;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.unicom.wopay.utils.Logger;

class AssetsPullEventListener implements PullToRefreshBase.OnPullEventListener<ScrollView> {

    final FinanceMyAssetsActivity activity;

    AssetsPullEventListener(FinanceMyAssetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ScrollView> refreshView,
            PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // If RESET comes while loaded is false, nothing is loaded. Clearing the flag afterwards
        // means one pull leads to at most one loadAssets call.
        if (state == PullToRefreshBase.State.RESET) {
            if (activity.loaded) {
                activity.loadAssets();
            }
            activity.loaded = false;
            
        } else if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
            Logger.error(FinanceMyAssetsActivity.TAG, "onPullEvent state PULL_TO_REFRESH");
            activity.loaded = true;
        } else if (state == PullToRefreshBase.State.OVERSCROLLING) {
            // OVERSCROLLING is only logged and leaves loaded unchanged.
            Logger.error(FinanceMyAssetsActivity.TAG, "onPullEvent state OVERSCROLLING");
        }
    }

}
