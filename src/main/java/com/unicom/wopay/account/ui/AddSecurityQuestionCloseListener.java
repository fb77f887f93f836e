/*
 * Closes the add-security-question screen when the attached view is clicked, by finishing the
 * activity.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class AddSecurityQuestionCloseListener implements View.OnClickListener {
final AddSecurityQuestionActivity activity;

AddSecurityQuestionCloseListener(AddSecurityQuestionActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View view) {
	this.activity.finish();
}
}
