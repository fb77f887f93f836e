/*
 * Asks for the next page of the question list when the list view requests more.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;

class QuestionLoadMoreListener implements OnLoadListener {
	final SecurityQuestionListListener parent;

	QuestionLoadMoreListener(SecurityQuestionListListener parent) {
		this.parent = parent;
	}

	@Override
	public void onLoad() {
		// The page index must be raised before loadSecurityInfo runs, because that call reads
		// pageIndex from the activity.
		this.parent.activity.pageIndex += 1;
		this.parent.activity.loadSecurityInfo();
	}

}
