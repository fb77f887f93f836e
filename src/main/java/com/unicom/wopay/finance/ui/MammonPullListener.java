/*
 * Watches pull-to-refresh state changes on the account screen's scroll view and reloads the
 * account once a pull gesture ends.
 */
package com.unicom.wopay.finance.ui;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.unicom.wopay.utils.Logger;

class MammonPullListener implements PullToRefreshBase.OnPullEventListener<ScrollView>{

	final FinanceMammonAccountActivity activity;

	MammonPullListener(FinanceMammonAccountActivity activity){
		super();
		this.activity=activity;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ScrollView> refreshView,
			PullToRefreshBase.State state,
			PullToRefreshBase.Mode mode) {
		if(state==PullToRefreshBase.State.RESET){
			Logger.error(FinanceMammonAccountActivity.TAG,"onPullEvent state RESET");
			// isLoaded works as a one-shot flag. PULL_TO_REFRESH sets it, and the next RESET calls
			// loadAccount only if it was set, then clears it. A RESET with no pull since the last
			// one does nothing.
			if(activity.isLoaded){
				activity.loadAccount();
			}
			activity.isLoaded=false;
		}
		else if(state==PullToRefreshBase.State.PULL_TO_REFRESH){
			Logger.error(FinanceMammonAccountActivity.TAG,"onPullEvent state PULL_TO_REFRESH");
			activity.isLoaded=true;
		}else if(state==PullToRefreshBase.State.OVERSCROLLING){
			Logger.error(FinanceMammonAccountActivity.TAG,"onPullEvent state OVERSCROLLING");
		}  
	}

}
