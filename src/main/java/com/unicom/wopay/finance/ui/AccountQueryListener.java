/*
 * Handles the account query response and sends the user on to the purchase screen or the
 * card-binding screen. The response object is cast to XmlPullParser and read with
 * parseFullResults. A null result, or a result code other than "0", ends in a toast. On success,
 * each returned row becomes a BankCard that replaces the contents of the activity's bankCards
 * list. The activity's investAmount and the number of rows then decide which screen opens and
 * which extras it receives.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class AccountQueryListener implements Listener {
	final FinanceMammonAccountActivity activity;

	AccountQueryListener(FinanceMammonAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleAccountResponse((XmlPullParser) response);
	}

	public void handleAccountResponse(XmlPullParser parser) {
		// onClose runs before any parsing, so it happens on every path, including the early
		// returns below.
		activity.onClose();
		String busy = activity.getResources().getString(
				R.string.wopay_finance_server_is_too_busy);
		ResponseResult result = XmlResponseParser.parseFullResults(parser);

		if (result == null) {
			activity.showToast(busy);
			return;
		}

		// An empty code and any code other than "0" are both failures; the server's reason is
		// shown when it is non-empty, otherwise the busy text is shown.
		if (TextUtils.isEmpty(result.getResultCode())
				|| !result.getResultCode().equals("0")) {
			String reason = busy;
			if (!TextUtils.isEmpty(result.getReason())) {
				reason = result.getReason();
			}
			activity.showToast(reason);
			return;
		}

		// A null row list matches neither this branch nor the else-if branch, so no screen opens.
		if (result.getRows() != null && result.getRows().size() > 0) {
			// The list is cleared before it is filled, so it holds only this response's cards.
			activity.bankCards.clear();
			for (int i = 0; i < result.getRows().size(); i++) {
				BankCard bankCard = new BankCard();
				@SuppressWarnings("unchecked")
				HashMap<String, String> row = result
						.getRows().get(i);
				// Each row is a map keyed by numeric field codes, and each code fills the BankCard
				// field it is assigned to below.
				bankCard.cardId = row.get("201101");
				bankCard.cardNo = row.get("201102");
				bankCard.cardTail = row.get("201103");
				bankCard.bankBranch = row
						.get("201104");
				bankCard.cardType = row.get("201105");
				bankCard.bindId = row.get("201106");
				// The amount is passed through MoneyFormat.formatAmount before it is stored.
				bankCard.amount = MoneyFormat.formatAmount(row
						.get("201107"));
				bankCard.phone = row
						.get("201108");
				bankCard.bankName = row
						.get("201109");
				bankCard.investable = row
						.get("201110");
				bankCard.redeemable = row
						.get("201111");
				activity.bankCards.add(bankCard);
			}
			// When investAmount is positive, the first card with both flags set is passed as the
			// bank extra. If no card has both flags, the purchase screen opens with only product
			// and totalAmount.
			if(activity.investAmount > 0) {
				boolean found = false;
				for(int i = 0; i < activity.bankCards.size(); i ++) {
					// Both flags must be the exact lower-case string "true"; "TRUE" or "1" does
					// not match.
					if(activity.bankCards.get(i).redeemable.equals("true") && activity.bankCards.get(i).investable.equals("true")) {
						found = true;
						Intent intent = new Intent(activity, FinanceMammonPurchaseActivity.class);
						// The total amount is parsed from the view's text, so that text must be a
						// plain number such as "1200.50". Double.parseDouble throws
						// NumberFormatException on anything else, including an empty string.
						double totalAmount = Double.parseDouble(activity.totalAmountTv.getText().toString());
						intent.putExtra("product", activity.account);
						intent.putExtra("bank", activity.bankCards.get(i));
						intent.putExtra("totalAmount", totalAmount);
						activity.startActivity(intent);
						break;
					}
				}
				if(found == false) {
					Intent intent = new Intent(activity, FinanceMammonPurchaseActivity.class);
					double totalAmount = Double.parseDouble(activity.totalAmountTv.getText().toString());
					intent.putExtra("product", activity.account);
					intent.putExtra("totalAmount", totalAmount);
					activity.startActivity(intent);
				}
				// Returning here keeps the first-card branch below from opening a second screen.
				return;
			}
			
			// When investAmount is zero or less, the first card in the list is passed and no
			// totalAmount extra is added.
			Intent intent = new Intent(activity, FinanceMammonPurchaseActivity.class);
			intent.putExtra("product", activity.account);
			intent.putExtra("bank", activity.bankCards.get(0));
			activity.startActivity(intent);
		} else if (result.getRows() != null && result.getRows().size() == 0) {
			//如果单投金额大于0的话则直接跳到金额填写界面
			if(activity.investAmount > 0) {
				Intent intent = new Intent(activity, FinanceMammonPurchaseActivity.class);
				double totalAmount = Double.parseDouble(activity.totalAmountTv.getText().toString());
				intent.putExtra("product", activity.account);
				intent.putExtra("totalAmount", totalAmount);
				activity.startActivity(intent);
			} else {
				// With no cards and no positive investAmount, the user is sent to bind a card.
				// sourcePage is set to PAGE_PURCHASE so that BankCardBindSubmitListener opens the
				// purchase screen after a successful bind.
				Intent intent = new Intent(activity, FinanceMammonBankCardBindActivity.class);
				AppConfig.sourcePage = AppConfig.PAGE_PURCHASE;
				intent.putExtra("product", activity.account);
				activity.startActivity(intent);
			}
		}
	}
}
