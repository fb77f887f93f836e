/*
 * Keeps the add-security-question screen in step with input broadcasts. A question choice updates
 * the selected number and the button text, and both text changes and choices then re-check the
 * submit button.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AddSecurityQuestionReceiver extends BroadcastReceiver {
final AddSecurityQuestionActivity activity;

AddSecurityQuestionReceiver(AddSecurityQuestionActivity activity) {
	this.activity = activity;
}

@Override
public void onReceive(Context context, Intent intent) {
	String action = intent.getAction();

	if ((action.equals("com.unicom.wopay.utils.broadcast.textChange"))
			|| (action
					.equals("com.unicom.wopay.utils.broadcast.questionChoice"))) {
		if (action.equals("com.unicom.wopay.utils.broadcast.questionChoice")) {
			this.activity.selectedQuestionNo = intent.getExtras()
					.getString("questionNum");
			String question = intent.getExtras().getString("question");
			this.activity.questionButton.setText(question);
		}

		// Submit is enabled only when the answer is non-empty and passwordEdit.getOutput3() is
		// above zero.
		if ((this.activity.answerEdit.getText().toString().length() <= 0)
				|| (this.activity.passwordEdit.getOutput3() <= 0))
			this.activity.answerSubmitButton.setEnabled(false);
		else
			this.activity.answerSubmitButton.setEnabled(true);
	}
}
}
