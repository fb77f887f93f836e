/*
 * Shows why a withdrawal failed and offers three exits: closing this screen, starting a new
 * withdrawal, or opening the account screen. The message comes from the "errorMsg" entry of the
 * "bundle" extra, which WithdrawActivity.showResultPage sets on its failure branch.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.wallet.view.WochangeAcountActivity;

public class WithdrawFailActivity extends BaseActivity {

	private static final String TAG = WithdrawFailActivity.class.getSimpleName();
	
	private Button backBtn;
	private TextView msgTv;
	private Button wochange2bankBtn;
	private Button searchBalanceBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_withdraw_fail);	

		super.onCreate(savedInstanceState);
	
		backBtn = (Button) findViewById(R.id.wopay_withdraw_fail_backBtn);
		msgTv = (TextView) findViewById(R.id.wopay_withdraw_fail_msgTv);
		wochange2bankBtn = (Button) findViewById(R.id.wopay_withdraw_fail_wochange2bankBtn);
		searchBalanceBtn = (Button) findViewById(R.id.wopay_withdraw_fail_searchBalanceBtn);
		
		backBtn.setOnClickListener(this);
		wochange2bankBtn.setOnClickListener(this);
		searchBalanceBtn.setOnClickListener(this);
		
		Intent mIntent = getIntent();  
		// Assumes the launching intent carries a "bundle" extra, as showResultPage's failure
		// branch provides. Without it, getString is called on null.
		Bundle data = mIntent.getBundleExtra("bundle");  
		String message = data.getString("errorMsg");
		msgTv.setText(message);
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
	public void onStop(){
		super.onStop();
	}
	
	@Override
	public void onClick(View view) {

		// 防止重复点击
		if (ClickDebounce.isRepeatedClick())
			return;

		// The same incoming intent, with its bundle, is reused for both forward screens. Only the
		// back button finishes this activity; the other two buttons leave it on the stack.
		Intent intent = getIntent();
	    if (view.getId() == R.id.wopay_withdraw_fail_backBtn) {
	    	finish();
	    }
	    if (view.getId() == R.id.wopay_withdraw_fail_wochange2bankBtn) {
	    	intent.setClass(this, WithdrawActivity.class);
			startActivity(intent);
	    }
	    if (view.getId() == R.id.wopay_withdraw_fail_searchBalanceBtn) {
	    	intent.setClass(this, WochangeAcountActivity.class);
			startActivity(intent);
	    }
	}
}
