/*
 * Positive-button handler of the real-name prompt that WalletModel.openWithdraw shows when the
 * user's state is not "1". It passes that state on to NameIdActivity.
 */
package com.unicom.wopay.wallet.model;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.usermerge.ui.NameIdActivity;
import com.unicom.wopay.wallet.view.WalletMainActivity;

/**
 * 实名认证跳转，传递用户实名状态userstate；状态为"2"时另传用户名username和身份证号userid
 */
class NameIdClickListener implements DialogInterface.OnClickListener {
	final WalletModel model;
	/**
	 * Real-name state taken from AccountInfo.getRealNameState in openWithdraw; it is forwarded
	 * unchanged as the "userstate" extra.
	 */
	final String moduleState;
	final AccountInfo account;

	NameIdClickListener(WalletModel model, String state, AccountInfo account) {
		this.model = model;
		this.moduleState = state;
		this.account = account;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Before NameIdActivity opens, WalletMainActivity's class name is stored in the shared
		// static fields orderId and balance.
		MyApplication.orderId = WalletMainActivity.class.getName();
		MyApplication.balance = WalletMainActivity.class.getName();
		// Only state "2" also sends the stored real name and ID number. In that branch the dialog
		// is not dismissed here, unlike the other branch.
		if (moduleState.equals("2")) {
			Intent intent = new Intent(model.context, NameIdActivity.class);
			String userName = account.getRealName();
			String identityCard = account.getIdNumber();// 身份证
			intent.putExtra("username", userName);
			intent.putExtra("userid", identityCard);
			intent.putExtra("userstate", moduleState);
			model.context.startActivity(intent);
		} else {
			Intent intent = new Intent(model.context, NameIdActivity.class);
			intent.putExtra("userstate", moduleState);
			model.context.startActivity(intent);
			dialog.dismiss();

		}
	}
}
