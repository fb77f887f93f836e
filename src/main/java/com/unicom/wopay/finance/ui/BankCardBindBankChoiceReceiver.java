/*
 * Reacts to the bank-list choice broadcast on the bind screen. The broadcast's position picks an
 * entry from the activity's bankCards, which becomes selectedBank. The activity's user fields are
 * then copied onto that entry, and the selection text view shows the bank's name and icon.
 */
package com.unicom.wopay.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.unicom.wopay.R;
import com.unicom.wopay.me.image.BankIcons;

import java.text.MessageFormat;

class BankCardBindBankChoiceReceiver extends BroadcastReceiver {
	final FinanceMammonBankCardBindActivity activity;

	BankCardBindBankChoiceReceiver(FinanceMammonBankCardBindActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored.
		if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.bankListChoice")) {
			int position = intent.getExtras().getInt("wopay_bank_position");
			// The position must be a valid index into bankCards, or get throws
			// IndexOutOfBoundsException.
			activity.selectedBank = activity.bankCards.get(position);
			activity.selectedBank.identityNo = activity.userName;
			activity.selectedBank.realName = activity.userId;
			activity.selectBankTv.setText(MessageFormat.format(activity
					.getResources().getString(R.string.wopay_finance_bank_card),
					activity.selectedBank.bankName));

			// If the icon fails to load or size, the bank name stays shown without an icon.
			try {
				Drawable icon = BankIcons.getBankIcon(context.getResources(),
						activity.selectedBank.bankCode);
				// The icon is drawn 20 pixels smaller than its minimum size in each dimension; a
				// 100x80 icon gets bounds 0,0 to 80,60.
				icon.setBounds(0, 0, icon.getMinimumWidth() - 20,
						icon.getMinimumHeight() - 20);
				activity.selectBankTv.setCompoundDrawables(icon, null, null,
						null);
			} catch (Exception ex) {
				// leave the text without an icon
			}
		}
	}
}
