/*
 * Click handler for PayFailDialog's action button. The button's current label decides whether the
 * user goes to bind a bank card or to PaySettingActivity.
 */
package com.unicom.wopay.pay.dialog;

import android.content.Intent;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.BankCardCheckActivity;
import com.unicom.wopay.pay.ui.PaySettingActivity;

/**
 * @description 更换支付方式监听
 */
class PayFailChangeListener implements View.OnClickListener {
	
	final PayFailDialog dialog;
	
	/**
	 * 构造器
	 */
	PayFailChangeListener(PayFailDialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The label equals the space-stripped bind-card string only when PayFailDialog set it for
		// a user without a bound card. In that case authCode is set to scanpay before
		// BankCardCheckActivity opens.
		if (dialog.changeButton.getText().toString().equals(
				dialog.context.getResources().getString(R.string.wopay_bind_card_imm)
				.replace(" ", ""))) {
			// 绑定银行卡
			MyApplication.authCode = "scanpay";
			Intent intent = new Intent(dialog.context, BankCardCheckActivity.class);
			dialog.context.startActivity(intent);
		} else {
			// 去验证
			Intent intent = new Intent(dialog.context, PaySettingActivity.class);
			dialog.context.startActivity(intent);
		}	
	}
	
}
