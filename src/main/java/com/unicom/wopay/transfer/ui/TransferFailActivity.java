/*
 * Shows why a transfer failed, using the "errorMsg" string from the launch intent's "bundle"
 * extra. Back finishes the screen; the other two buttons forward the same launch intent to
 * TransferCheckActivity or WochangeAcountActivity.
 */
package com.unicom.wopay.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.wallet.view.WochangeAcountActivity;

public class TransferFailActivity extends BaseActivity {

	private static final String TAG = TransferFailActivity.class.getSimpleName();

	private Button backButton;

	private Button transferButton;

	private Button searchBalanceButton;

	private TextView msgTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_transfer_fail);
		super.onCreate(savedInstanceState);

		backButton = (Button) findViewById(R.id.wopay_transfer_fail_backBtn);
		msgTextView = (TextView) findViewById(R.id.wopay_transfer_fail_msgTv);
		transferButton = (Button) findViewById(R.id.wopay_transfer_fail_transferBtn);
		searchBalanceButton = (Button) findViewById(R.id.wopay_transfer_fail_searchBalanceBtn);

		backButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		searchBalanceButton.setOnClickListener(this);

		Intent intent = getIntent();
		// The launching intent must carry a "bundle" extra; without it getString is called on
		// null.
		Bundle bundle = intent.getBundleExtra("bundle");
		
		msgTextView.setText(bundle.getString("errorMsg"));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		if (ClickDebounce.isRepeatedClick()) {
			return;
		}
		// The launch intent is reused, so its extras reach the next screen; this screen is not
		// finished when the other two buttons open their screens.
		Intent intent = getIntent();

		if (view.getId() == R.id.wopay_transfer_fail_backBtn) {
			finish();
		}

		if (view.getId() == R.id.wopay_transfer_fail_transferBtn) {
			intent.setClass(this, TransferCheckActivity.class);
			startActivity(intent);
		}

		if (view.getId() == R.id.wopay_transfer_fail_searchBalanceBtn) {
			intent.setClass(this, WochangeAcountActivity.class);
			startActivity(intent);
		}

	}

}
