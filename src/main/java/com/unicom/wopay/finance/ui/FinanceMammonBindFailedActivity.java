package com.unicom.wopay.finance.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;

/**
 * 绑卡失败页面
 *
 */
public class FinanceMammonBindFailedActivity extends FinanceBaseActivity {

    private static final String TAG = FinanceMammonBindFailedActivity.class.getSimpleName();
	private Button knownButton;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The click is not filtered by view id, so any view using this listener closes the page.
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_finance_mammon_bankcard_bind_failed);
		super.onCreate(savedInstanceState);
		this.initHeader(0);
		knownButton = (Button) this.findViewById(R.id.wopay_finance_iknowBtn);
		knownButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		onClose();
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
