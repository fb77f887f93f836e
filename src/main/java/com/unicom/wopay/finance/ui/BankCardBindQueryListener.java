/*
 * Handles the bank-list query response on the bind screen. The parser is read with
 * parseExtendedResults. A null result, a code other than "0", or a missing or empty row list each
 * end in showError instead of a toast. Otherwise the activity's bankCards is rebuilt from the rows
 * and showBankList presents it.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardBindQueryListener implements Listener {
	final FinanceMammonBankCardBindActivity activity;

	BankCardBindQueryListener(FinanceMammonBankCardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleBankCardQueryResponse((XmlPullParser) response);
	}

	public void handleBankCardQueryResponse(XmlPullParser parser) {
		activity.onClose();
		String busy = activity.getResources().getString(
				R.string.wopay_finance_server_is_too_busy);
		ResponseResult result = XmlResponseParser.parseExtendedResults(parser);

		if (result == null) {
			activity.showError(busy);
			return;
		}

		if (TextUtils.isEmpty(result.getResultCode())
				|| !result.getResultCode().equals("0")) {
			String reason = busy;
			if (!TextUtils.isEmpty(result.getReason())) {
				reason = result.getReason();
			}
			activity.showError(reason);
			return;
		}

		if (result.getRows() != null && result.getRows().size() > 0) {
			// The list is cleared first so it holds only this response's banks.
			activity.bankCards.clear();
			for (int i = 0; i < result.getRows().size(); i++) {
				BankCard bankCard = new BankCard();
				@SuppressWarnings("unchecked")
				HashMap<String, String> row = result
						.getRows().get(i);

				// The same numeric keys carry different fields here than in the account query; for
				// example, 201101 fills bankCode, not cardId.
				bankCard.bankCode = row.get("201101");
				bankCard.bankId = row.get("201102");
				bankCard.bankBranch = row.get("201103");
				bankCard.bankName = row.get("201104");
				bankCard.cardId = row
						.get("201105");
				bankCard.cardTypeCode = row
						.get("201106");
				bankCard.cardTypeName = row
						.get("201107");
				bankCard.amount = MoneyFormat.formatAmount(row
						.get("201109"));
				activity.bankCards.add(bankCard);
			}
			// showBankList runs only after every row has been added.
			activity.showBankList();
		} else {
			// A success code with no rows is still reported as an error, using the server's reason
			// when present and the busy text otherwise.
			String busy2 = activity.getResources().getString(
					R.string.wopay_finance_server_is_too_busy);
			String reason = busy2;
			if (!TextUtils.isEmpty(result.getReason())) {
				reason = result.getReason();
			}
			activity.showError(reason);
		}
	}
}
