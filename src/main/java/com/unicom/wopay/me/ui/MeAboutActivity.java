/*
 * Shows the about screen from its layout, takes no action on clicks, and logs each lifecycle
 * callback through Logger.error under the class's simple name.
 */
package com.unicom.wopay.me.ui;

import android.os.Bundle;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.utils.Logger;

public class MeAboutActivity extends BaseActivity {

	private static final String TAG = MeAboutActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_me_about);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Overrides the base click handler with no action, so taps on this screen are ignored.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.error(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.error(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		Logger.error(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.error(TAG, "onStop");
		super.onStop();
	}
}
