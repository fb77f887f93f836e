/*
 * Handles a click by calling the activity's exitPage, hiding the soft keyboard, then calling
 * onOpen.
 */
package com.unicom.wopay.coupons.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CouponMainSearchListener implements View.OnClickListener {
	final CouponMainActivity activity;

	CouponMainSearchListener(CouponMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitPage();
		// peekDecorView returns null while the window has no decor view, so the keyboard is hidden
		// only once one exists.
		View view = activity.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		activity.onOpen();
	}

}
