/*
 * Runnable queued by refreshDelayed that starts a refresh without a touch: it shows the loading
 * header and then triggers the refresh listener.
 */
package com.unicom.wopay.utils.diy.ylistview;

/**
 * Delayed Refresh Task
 */
class DelayedRefreshTask implements Runnable {
	final YListView ylistView;

	DelayedRefreshTask(YListView listView) {
		super();
		this.ylistView = listView;
	}

	@Override
	public void run() {
		// The state must be set first because updateHeaderView draws whichever header state is
		// current.
		ylistView.mHeadCurrentState = YListView.REFRESH_STATE_LOADING;
		ylistView.updateHeaderView();
		ylistView.triggerRefresh();
	}
}
