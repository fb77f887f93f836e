/*
 * Receives the sign-status reply for CreditPayActivity and turns it into the next screen. It
 * always dismisses the loading dialog and marks the activity active first. It then checks the
 * result code and two data keys in order, either finishing with an error, showing the no-line
 * screen, or storing the real-name state and calling routeFragment.
 */
package com.unicom.wopay.creditpay.ui;

import android.widget.Toast;

import com.unicom.wopay.R;

import java.util.HashMap;

/**
 * 网络请求回调
 */
class ResultCallback implements CreditCallback {

	final CreditPayActivity activity;

	ResultCallback(CreditPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showError(String s) {
		Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(HashMap<String, String> data) {
		hideProgress();
		activity.active = true;
		// Any result code other than "0" shows the reason and closes the activity. Each key read
		// here and below must be present, because a missing key returns null and equals then
		// throws NullPointerException.
		if (!data.get("return_resultcode").equals("0")) {
			showError(data.get("return_reason"));
			activity.finish();
		} else if (!data.get("return_resultcode").equals("0")) {
			activity.handler.postDelayed(new HideProgressAfterResult(this), 300L);
			NoLineFragment fragment = new NoLineFragment(activity);
			activity.setTitle(R.string.credit_title_creditnoline);
			activity.pushFragment(fragment);
			activity.active = true;
		} else if (data.get("201106").equals("0")
						&& data.get("201102").equals("0")) {
			activity.handler.postDelayed(new HideProgressAfterNoLine(this), 300L);
			NoLineFragment fragment = new NoLineFragment(activity);
			activity.setTitle(R.string.credit_title_creditnoline);
			activity.pushFragment(fragment);
			activity.active = true;
		} else if (data.get("201106").equals("1")) {
			activity.userStore.setRealNameState(1);
			activity.routeFragment();
		} else {
			// Any other value stores 0, so routeFragment shows the signing screen.
			activity.userStore.setRealNameState(0);
			activity.routeFragment();
		}
	}

	@Override
	public void hideProgress() {
		activity.hideLoading();
	}
}
