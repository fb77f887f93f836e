/*
 * Closes the security-question screen on each click.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

class ModifySecurityBackListener implements View.OnClickListener {
	final ModifySecurityQuestionActivity activity;

	ModifySecurityBackListener(ModifySecurityQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
