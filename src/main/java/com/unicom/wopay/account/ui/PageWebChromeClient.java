/*
 * On any broadcast it receives, empties the activity's question list and pending questions, then
 * asks the activity to load the list again.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the security question list after an answer was changed
 * (com.unicom.wopay.utils.broadcast.securityPassSuccess).
 */
class PageWebChromeClient extends BroadcastReceiver {
	final ModifySecurityQuestionActivity activity;

	PageWebChromeClient(ModifySecurityQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Clearing first keeps reloaded questions from being added to stale ones; a null list is
		// skipped.
		if (activity.questionList != null) {
			activity.questionList.clear();
		}
		if (activity.pendingQuestions != null) {
			activity.pendingQuestions.clear();
		}
		activity.loadQuestionList();
	}
}
