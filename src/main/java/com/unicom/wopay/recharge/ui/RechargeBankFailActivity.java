/*
 * Shows why a recharge failed and offers to go back, retry or check the balance. onCreate reads
 * errorMsg from the "bundle" extra, so the starting intent must carry that bundle or the getString
 * call on null throws. Back and recharge both just finish the page. Search balance opens the
 * balance page with this same intent.
 */
package com.unicom.wopay.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.wallet.view.WochangeAcountActivity;

/**
 * 充值失败页
 */
public class RechargeBankFailActivity extends BaseActivity {
	private static final String TAG = RechargeBankFailActivity.class
			.getSimpleName();
	private Button backButton;
	private TextView messageView;
	private Button rechargeButton;
	private Button searchBalanceButton;
	
	@Override
	public void onClick(View view) {
		if (ClickDebounce.isRepeatedClick()) {
			return;
		}
	
		// Reuses the received intent, so the balance page gets the same extras, including the
		// error bundle.
		Intent it = getIntent();
		
		if (view.getId() == R.id.wopay_recharge_bank_fail_backBtn) {
			this.finish();
		}
		
		// Retry only closes this page, exactly as back does.
		if(view.getId() == R.id.wopay_recharge_bank_fail_rechargeBtn) {
			this.finish();
		}
		
		if(view.getId() == R.id.wopay_recharge_bank_fail_searchBalanceBtn) {
			it.setClass(this, WochangeAcountActivity.class);
			this.startActivity(it);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.wopay_recharge_bank_fail);
		super.onCreate(savedInstanceState);

		// 返回按钮
		backButton = (Button) findViewById(R.id.wopay_recharge_bank_fail_backBtn);
		// 错误信息
		messageView = (TextView) findViewById(R.id.wopay_recharge_bank_fail_msgTv);
		// 充值按钮
		rechargeButton = (Button) findViewById(R.id.wopay_recharge_bank_fail_rechargeBtn);
		// 查询余额
		searchBalanceButton = (Button) findViewById(R.id.wopay_recharge_bank_fail_searchBalanceBtn);
		
		backButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		searchBalanceButton.setOnClickListener(this);
		
		//获取错误信息
		Intent it = getIntent();

		Bundle bd = it.getBundleExtra("bundle");
		String errorMsg = bd.getString("errorMsg");
		
		messageView.setText(errorMsg);
		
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
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
