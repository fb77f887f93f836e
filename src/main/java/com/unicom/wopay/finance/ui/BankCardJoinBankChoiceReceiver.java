/*
 * Reacts to the bank-list choice broadcast on the join screen. The position picks an entry from
 * the activity's banks list, which becomes selectedBank. The card number, identity number and real
 * name are copied onto it, along with a card tail taken from the card number. The selection view
 * then shows the bank name and icon.
 */
package com.unicom.wopay.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.unicom.wopay.R;
import com.unicom.wopay.me.image.BankIcons;

import java.text.MessageFormat;

class BankCardJoinBankChoiceReceiver extends BroadcastReceiver {
	final FinanceMammonBankCardJoinActivity activity;

	BankCardJoinBankChoiceReceiver(FinanceMammonBankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.unicom.wopay.utils.broadcast.bankListChoice")) {
			// The position must be a valid index into banks, or get throws
			// IndexOutOfBoundsException.
			int position = intent.getExtras().getInt("wopay_bank_position");
			activity.selectedBank = activity.banks.get(position);
			activity.selectedBank.cardNo = activity.cardNo;
			activity.selectedBank.identityNo = activity.identityNo;
			activity.selectedBank.realName = activity.realName;
			// cardTail is the last four characters of cardNo; "12345678" gives "5678". A cardNo
			// shorter than four characters makes substring throw.
			activity.selectedBank.cardTail = activity.cardNo.substring(activity.cardNo.length()-4, activity.cardNo.length());
			activity.selectBankView.setText(MessageFormat.format(activity
					.getResources().getString(R.string.wopay_finance_bank_card),
					activity.selectedBank.bankName));

			// If the icon fails to load or size, the text stays without an icon.
			try {
				Drawable icon = BankIcons.getBankIcon(context.getResources(),
						activity.selectedBank.bankCode);
				// The icon is drawn 20 pixels smaller than its minimum size in each dimension.
				icon.setBounds(0, 0, icon.getMinimumWidth() - 20,
						icon.getMinimumHeight() - 20);
				activity.selectBankView.setCompoundDrawables(icon, null, null,
						null);
			} catch (Exception ex) {
				// leave the text without an icon
			}
		}
	}
}
