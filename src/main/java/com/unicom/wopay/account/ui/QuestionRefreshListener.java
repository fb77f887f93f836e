/*
 * Reloads the question list from the first page when the list view is pulled to refresh.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;

class QuestionRefreshListener implements OnRefreshListener {
	final SecurityQuestionListListener parent;

	QuestionRefreshListener(SecurityQuestionListListener parent) {
		this.parent = parent;
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 before loading makes a refresh always start again from page one.
		this.parent.activity.pageIndex = 1;
		this.parent.activity.loadSecurityInfo();
	}

}
