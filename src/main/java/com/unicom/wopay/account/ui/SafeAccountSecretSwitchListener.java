/*
 * Forwards every change of this switch to the activity as a settings update of type "200",
 * carrying the new checked state.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.widget.OnCheckChangeListener;

class SafeAccountSecretSwitchListener implements OnCheckChangeListener {
	final SafeAccountActivity activity;

	SafeAccountSecretSwitchListener(SafeAccountActivity safeAccountActivity) {
		this.activity = safeAccountActivity;
	}

	@Override
	public void onCheckChanged(final boolean checked) {
		activity.updateSwitchSetting("200",checked);
	}
}
