/*
 * Watches the gesture switch and calls showTopDialog only when the new checked state differs from
 * the stored gesture setting. A change that already matches the setting is just logged.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.widget.OnCheckChangeListener;

class SafeAccountSwitchListener implements OnCheckChangeListener {
	final SafeAccountActivity activity;

	SafeAccountSwitchListener(SafeAccountActivity safeAccountActivity) {
		this.activity = safeAccountActivity;
	}

	@Override
	public void onCheckChanged(boolean checked) {
		Logger.error(SafeAccountActivity.TAG, "OnChanged==============");
		if (checked != activity.accountHelper.isGestureEnabled().booleanValue()) {
			activity.showTopDialog();
		}
	}
}
