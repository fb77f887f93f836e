/*
 * Activity that shows the NFC main layout and otherwise only logs its lifecycle transitions. On
 * destroy it closes the loading dialog, if one is set, before the base class tears the activity
 * down.
 */
package com.unicom.wopay.nfc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.utils.Logger;

public class NFCMainActivity extends Activity implements View.OnClickListener {

	private static final String TAG = NFCMainActivity.class.getSimpleName();
	
	/** 对话框 */
	LoginDialog loadingDialog = null;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wopay_nfc_main);
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		
		// The dialog is dismissed before super.onDestroy so it is not left attached to a window
		// that is going away.
		dismissLoading();
		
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
	
	/**
	 * 关闭对话框
	 */
	private void dismissLoading() {
		// The null check lets onDestroy run safely when no dialog was ever assigned.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
}
