/*
 * Shows a screen that prompts the user to bind a bank card. The bind button passes the incoming
 * intent, with its extras, to WithdrawListActivity with request code 0. The back button and the
 * Back key both leave through onOpen. onOpen chooses the destination from the class name held in
 * MyApplication.balance, and when that name is WalletMainActivity it sends a main broadcast with
 * value 2 before returning to MainActivity.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.wallet.view.WalletMainActivity;

public class WithdrawBindActivity extends BaseActivity {

	private static final String TAG = WithdrawBindActivity.class.getSimpleName();
	
	private Button backBtn;
	private Button bindBtn;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_withdraw_bind);
        
        super.onCreate(savedInstanceState);
        
        backBtn = (Button) findViewById(R.id.wopay_withdraw_bind_backBtn);
        bindBtn = (Button) findViewById(R.id.wopay_withdraw_bind_bindBtn);
        
        backBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
    }
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes through onOpen; other keys go to the default handling.
        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	onOpen();
	        	break;
	        default:
	            break;
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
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
	public void onStart(){
		super.onStart();
	}
    
	@Override
	public void onStop(){
		super.onStop();
	}
	
	/**
	 * Differs from WithdrawActivity's onOpen only in the broadcast before returning to
	 * MainActivity. A null or empty MyApplication.balance starts nothing, but finish still runs.
	 */
	private void onOpen() {
		Intent intent = getIntent();
		if (WalletMainActivity.class.getName().equals(MyApplication.balance)) { //钱包界面
			// The broadcast is sent before MainActivity is brought to the front with SINGLE_TOP
			// and CLEAR_TOP, so the main screen receives value 2 as part of this return.
			BroadcastSender.sendMainBroadcast(this, 2);
			intent.setClass(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent);
		} else if (null != MyApplication.balance && !"".equals(MyApplication.balance)) {
			intent.setClassName(this, MyApplication.balance);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent);
		}
		finish();
	}

    @Override
    public void onClick(View view) {

        // 防止重复点击
        if (ClickDebounce.isRepeatedClick())
            return;

        if (view.getId() == R.id.wopay_withdraw_bind_backBtn) {
        	onOpen();
		}
		
		// 绑定银行卡操作页面
		if (view.getId() == R.id.wopay_withdraw_bind_bindBtn) {
        	// The incoming intent is reused, so any extras it carried arrive at
        	// WithdrawListActivity. This screen stays open underneath.
        	Intent intent = getIntent();
			intent.setClass(this, WithdrawListActivity.class);
			startActivityForResult(intent, 0);
		}
    }
}
