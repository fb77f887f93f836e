/*
 * Handles pull-to-refresh for FoundationTopicActivity, using activity.hasMore as the pull flag.
 * PULL_TO_REFRESH sets the flag. If it is set, the next RESET restarts at page 1 with an emptied
 * topics list and calls loadTopics. Every RESET clears the flag afterwards, and OVERSCROLLING is
 * only logged.
 */
package com.unicom.wopay.finance.ui;

import android.widget.ListView;

import com.unicom.wopay.utils.Logger;

class TopicPullEventListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener<ListView> {

	TopicPullEventListener(FoundationTopicActivity arg0) {
		activity = arg0;
	}

	final FoundationTopicActivity activity;

	@Override
	public void onPullEvent(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> view, com.handmark.pulltorefresh.library.PullToRefreshBase.State state,
			com.handmark.pulltorefresh.library.PullToRefreshBase.Mode direction) {

		if (state == com.handmark.pulltorefresh.library.PullToRefreshBase.State.RESET) {
			Logger.error(FoundationTopicActivity.logTag, "onPullEvent state RESET");
			if (activity.hasMore) {
				activity.pageIndex = 1;
				activity.topics.clear();
				activity.loadTopics();
			}
			activity.hasMore = false;
		} else if (state == com.handmark.pulltorefresh.library.PullToRefreshBase.State.PULL_TO_REFRESH) {
			Logger.error(FoundationTopicActivity.logTag, "onPullEvent state PULL_TO_REFRESH");
			activity.hasMore = true;
		} else if (state == com.handmark.pulltorefresh.library.PullToRefreshBase.State.OVERSCROLLING) {
			Logger.error(FoundationTopicActivity.logTag, "onPullEvent state OVERSCROLLING");
		}

	}
}
