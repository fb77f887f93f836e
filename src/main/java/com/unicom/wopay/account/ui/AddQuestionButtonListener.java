/*
 * Opens the screen for adding a security question when the button is clicked, passing along the
 * questions the modify screen already holds. The add screen is started for a result, so the modify
 * screen gets a callback when it closes.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unicom.wopay.utils.Logger;

class AddQuestionButtonListener implements View.OnClickListener {
	final ModifySecurityQuestionActivity activity;

	AddQuestionButtonListener(ModifySecurityQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("ModifySecurityQuestionActivity", ">>>>>>>>>>>>>>>addQuesBtn onClick onClick");
		Intent intent = new Intent(this.activity, AddSecurityQuestionActivity.class);
		Bundle bundle = new Bundle();
		// The "list" extra is read on the add screen. The value is the activity's current
		// pendingQuestions reference at click time, so it is null if no question response has
		// arrived yet.
		bundle.putSerializable("list", this.activity.pendingQuestions);
		intent.putExtras(bundle);
		this.activity.startActivityForResult(intent, 0);
	}

}
