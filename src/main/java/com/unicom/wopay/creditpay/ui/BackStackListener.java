/*
 * Opens MainActivity whenever a back-stack change leaves the credit content container with no
 * child views. It also dismisses any loading dialog first. The activity itself is not finished
 * here.
 */
package com.unicom.wopay.creditpay.ui;

import android.content.Intent;
import android.widget.LinearLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.main.view.MainActivity;

/**
 * fragment 回退栈监听
 */
class BackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

	final CreditPayActivity activity;

	BackStackListener(CreditPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackStackChanged() {
		LinearLayout layout = (LinearLayout) activity
						.findViewById(R.id.credit_content_container);
		int i = layout.getChildCount();
		// A count of zero means the last fragment's view was removed. Any count above zero means a
		// screen is still showing, so nothing happens.
		if (i <= 0) {
			activity.hideLoading();
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
	}
}
