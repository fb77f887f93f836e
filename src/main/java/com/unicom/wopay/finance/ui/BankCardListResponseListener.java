/*
 * Handles the bank card list reply for the product detail screen. It parses the XML into rows,
 * rebuilds the activity's card list and count, then starts either the no-card screen or the
 * purchase screen and finishes the detail screen. A null parse, a non-zero code or an empty row
 * set shows the server's reason or a generic busy message instead.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.io.Serializable;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardListResponseListener implements Listener {
	private final FinanceProductDetailActivity activity;

	BankCardListResponseListener(FinanceProductDetailActivity activity) {
		this.activity = activity;
	}

	public void onBankCardListResponse(XmlPullParser xmlPullParser) {
		// onClose is called before parsing, whatever the outcome.
		activity.onClose();

		ResponseResult responseResult = XmlResponseParser
				.parseExtendedResults(xmlPullParser);
		if (responseResult != null) {
			if (!TextUtils.isEmpty(responseResult.getResultCode())
					&& responseResult.getResultCode().equals("0")) {
				if (responseResult.getRows() != null
						&& responseResult.getRows().size() > 0) {
					// Items and counter are reset before the loop, so a repeated reply does not
					// append to an earlier list. A reply without a count row leaves counter at 0.
					activity.items.clear();
					activity.counter = 0;
					for (int i = 0; i < responseResult.getRows().size(); i++) {
						HashMap<String, String> kvMap = responseResult.getRows()
								.get(i);
						// A row is either a count row (key 201102) or a card row (key 301101); a
						// row with neither key is skipped. A count that fails to parse, such as
						// null or text, becomes 0.
						if (kvMap.containsKey("201102")) {
							String bankCardCount = kvMap.get("201102");
							try {
								activity.counter = Integer
										.parseInt(bankCardCount);
							} catch (Exception e) {
								activity.counter = 0;
							}
						} else if (kvMap.containsKey("301101")) {
							BankCard bankCard = new BankCard();
							bankCard.cardId = kvMap.get("301101");
							bankCard.bankCode = kvMap.get("301102");
							bankCard.bankName = kvMap.get("301103");
							bankCard.cardTail = kvMap.get("301104");
							bankCard.cardType = kvMap.get("301105");
							bankCard.phone = kvMap.get("301106");
							bankCard.singleLimit = MoneyFormat.formatAmount(kvMap
									.get("301107"));
							bankCard.status = kvMap.get("301108");

							activity.items.add(bankCard);
						}
					}

					// The choice follows the count row, not the number of parsed cards. A count of
					// 0 opens the no-card screen with the parsed card total; any other count sends
					// items.get(0) to purchase.
					if (activity.counter == 0) {

						Intent intent = new Intent(activity,
								FinanceBankCardNoCheckActivity.class);
						intent.putExtra("product", activity.product);
						intent.putExtra("curBankNum", activity.items.size());
						activity.startActivity(intent);
						activity.finish();
					} else {
						Logger.error(
								FinanceProductDetailActivity.LOG_TAG,
								"bankcardList size="
										+ Integer.toString(activity.items.size()));
						Intent intent = new Intent(activity,
								FinanceProductPurchaseActivity.class);
						// The cast selects the putExtra overload that takes a Serializable.
						intent.putExtra("bank", (Serializable) activity.items.get(0));
						intent.putExtra("product", activity.product);
						activity.startActivity(intent);
						activity.finish();
					}
				} else {
					// A code of 0 with no rows is still treated as an error, preferring the
					// server's reason when it is non-empty.
					String errorMsg = activity
							.getResources()
							.getString(
									R.string.wopay_finance_server_is_too_busy);
					if (!TextUtils.isEmpty(responseResult.getReason()))
						errorMsg = responseResult.getReason();

					activity.showError(errorMsg);
				}
			} else {
				String errorMsg = activity
						.getResources()
						.getString(
								R.string.wopay_finance_server_is_too_busy);
				if (!TextUtils.isEmpty(responseResult.getReason()))
					errorMsg = responseResult.getReason();

				activity.showError(errorMsg);
			}
		} else {
			// With no parse result there is no reason to read, so only the generic message is
			// shown.
			String errorMsg = activity
					.getResources()
					.getString(R.string.wopay_finance_server_is_too_busy);

			activity.showError(errorMsg);
		}
	}

	/**
	 * Volley delivers a plain Object, which is cast to XmlPullParser. The request wired to this
	 * listener must therefore yield a parser.
	 */
	@Override
	public void onResponse(Object response) {
		onBankCardListResponse((XmlPullParser) response);
	}
}
