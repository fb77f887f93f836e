/*
 * Loads the next page of topics when the last list item shows. While pageIndex has not passed
 * pageCount, it calls loadTopics and then advances pageIndex, so loadTopics sees the value before
 * the increment.
 */
package com.unicom.wopay.finance.ui;

import com.unicom.wopay.utils.Logger;

class TopicLoadMoreListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener {

	TopicLoadMoreListener(FoundationTopicActivity arg0) {
		activity = arg0;
	}

	final FoundationTopicActivity activity;

	@Override
	public void onLastItemVisible() {
		Logger.error(FoundationTopicActivity.logTag, "pageNo=" + Integer.toString(activity.pageIndex) + ";totalPageNo=" + Integer.toString(activity.pageCount));
		if (activity.pageIndex <= activity.pageCount) {
			activity.loadTopics();
			activity.pageIndex++;
		}

	}
}
