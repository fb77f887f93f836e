/*
 * Receives the bank-choice broadcast and copies the chosen Bank's fields into
 * BankCardJoinActivity. It then refreshes the bank label, the button states and the expiry and
 * CVV2 inputs. The broadcast carries only an index into activity.bankList, so the list must still
 * hold the same entries as when the user made the choice.
 */
package com.unicom.wopay.me.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.me.model.Bank;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.Logger;

class BankCardChoiceReceiver extends BroadcastReceiver {
	final BankCardJoinActivity activity;

	BankCardChoiceReceiver(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the bank-list choice action is handled; any other action returns before any
		// activity state changes.
		if (!intent.getAction().equals("com.unicom.wopay.utils.broadcast.managerBankListChoice")) {
			return;
		}
		int position = intent.getExtras().getInt("manager_wopay_bank_position");
		Bank selectedBank = activity.bankList.get(position);
		Drawable icon = selectedBank.getIcon();
		activity.bankName = selectedBank.getBankName();
		activity.bankNumber = selectedBank.getBankNumber();
		Logger.error("bankcard", "banknumber====" + activity.bankNumber);
		activity.bankCode = selectedBank.getBankCode();
		activity.productCode = selectedBank.getProductCode();
		activity.cardType = selectedBank.getCardType(); // 信用卡和储蓄卡
		activity.contractType = selectedBank.getContractType();
		if (icon != null) {
			// The icon is drawn 20 px smaller than its minimum size in each dimension, so a 60x60
			// icon gets 40x40 bounds. Bounds must be set explicitly because setCompoundDrawables
			// does not size the drawables itself.
			icon.setBounds(0, 0, icon.getMinimumWidth() - 20, icon.getMinimumHeight() - 20);
			Drawable arrowDrawable = context.getResources().getDrawable(R.drawable.wopay_arrow_black_right);
			arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
			activity.selectBankTv.setCompoundDrawables(icon, null, arrowDrawable, null);
		} else {
			Drawable arrowDrawable = context.getResources().getDrawable(R.drawable.wopay_arrow_black_right);
			arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
			activity.selectBankTv.setCompoundDrawables(null, null, arrowDrawable, null);
		}

		String cardTypeStr = BankIcons.getCardTypeName(activity.cardType);
		// The label is a leading space, then the bank name (empty when null), a full-width space,
		// and the card-type name.
		String tagStr = " " + (activity.bankName == null ? "" : activity.bankName) + "　" + cardTypeStr;
		activity.selectBankTv.setText(tagStr);

		activity.updateButtonStates("");

		// Card type A01 clears and hides the expiry and CVV2 inputs so no earlier values remain.
		// A02 shows them again. Any other type leaves their visibility as it was.
		if ("A01".equals(activity.cardType)) {
			activity.validDateEdt.setText("");
			activity.cvv2Edt.setText("");
			activity.validDateEdt.setVisibility(View.GONE);
			activity.cvv2Edt.setVisibility(View.GONE);
		} else if ("A02".equals(activity.cardType)) {
			activity.validDateEdt.setVisibility(View.VISIBLE);
			activity.cvv2Edt.setVisibility(View.VISIBLE);
		}
	}
}
