/*
 * Click handler for the list footer that starts a manual load-more and is attached by
 * initFooterView to each new footer.
 */
package com.unicom.wopay.utils.diy.ylistview;

import android.view.View;

import com.unicom.wopay.utils.Logger;

/**
 * 点击事件 Footer
 */
class FooterClickListener implements View.OnClickListener {
	final YListView ylistView;

	FooterClickListener(final YListView listView) {
		super();
		this.ylistView = listView;
	}

	@Override
	public void onClick(View v) {
		Logger.d(YListView.TAG,"mCanLoadMore=" + ylistView.mCanLoadMore);
		Logger.d(YListView.TAG,"mIsAutoLoadMore=" + ylistView.mIsAutoLoadMore);

		// A click loads only in manual mode, while loading more is allowed, no refresh is running
		// and no load is already running, so repeated taps while loading are ignored.
		if (ylistView.mCanLoadMore 
				&& !ylistView.mIsAutoLoadMore
				&& (!ylistView.mCanRefresh || ylistView.mHeadCurrentState != YListView.REFRESH_STATE_LOADING) 
				&& ylistView.mFootCurrentState != YListView.FOOT_STATE_LOADING ) {
			ylistView.mFootCurrentState = YListView.FOOT_STATE_LOADING;
			ylistView.updateFooterView();
			ylistView.triggerLoadMore();
		}

	}
}
