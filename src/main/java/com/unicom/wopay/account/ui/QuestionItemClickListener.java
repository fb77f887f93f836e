/*
 * Opens the question-detail screen for a tapped row, passing that question's number and content as
 * extras.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {
	final SecurityQuestionListListener parent;

	QuestionItemClickListener(SecurityQuestionListListener parent) {
		this.parent = parent;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.parent.activity,
				SafeUpdateSecretPass1Activity.class);
		// The adapter is indexed at position - 1, so list row 1 opens adapter entry 0 and row 3
		// opens entry 2.
		intent.putExtra("id",
				this.parent.activity.questionAdapter.getQuestion(position - 1)
						.getQuestionNo());
		intent.putExtra("content",
				this.parent.activity.questionAdapter.getQuestion(position - 1)
						.getQuestionContent());
		this.parent.activity.startActivity(intent);
	}

}
