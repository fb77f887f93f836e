/*
 * Runnable that finishes a refresh by calling onRefreshComplete; postRefreshComplete queues it on
 * the view.
 */
package com.unicom.wopay.utils.diy.ylistview;

/**
 * Finish Refresh Task
 */
class CompleteRefreshTask implements Runnable{
	final YListView ylistView;

	CompleteRefreshTask(YListView listView) {
		super();
		this.ylistView = listView;
	}

	@Override
	public void run() {
		ylistView.onRefreshComplete();
	}
}
