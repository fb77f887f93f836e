/*
 * Handles the card query on the full-redeem alert. After the null and result-code checks, which
 * end in a toast, the first row becomes a BankCard passed to the redeem screen. The alert then
 * sets result 39321 and finishes. With no rows, it sets the same result and finishes without
 * opening a screen.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RedeemAlertQueryListener implements Listener {
	final FinanceMammonAllRedeemAlertActivity activity;

	RedeemAlertQueryListener(FinanceMammonAllRedeemAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleRedeemAlertResponse((XmlPullParser) response);
	}

	public void handleRedeemAlertResponse(XmlPullParser parser) {
		activity.onClose();
		String busy = activity.getResources().getString(
				R.string.wopay_finance_server_is_too_busy);
		// This response is read with parseFullResults, as in the account query.
		ResponseResult result = XmlResponseParser.parseFullResults(parser);

		if (result == null) {
			activity.showToast(busy);
			return;
		}

		if (TextUtils.isEmpty(result.getResultCode())
				|| !result.getResultCode().equals("0")) {
			String reason = busy;
			if (!TextUtils.isEmpty(result.getReason())) {
				reason = result.getReason();
			}
			activity.showToast(reason);
			return;
		}

		// Only the first row is read; any further rows are ignored.
		if (result.getRows() != null && result.getRows().size() > 0) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> row = result
					.getRows().get(0);

			BankCard bankCard = new BankCard();
			bankCard.cardId = row.get("201101");
			bankCard.cardNo = row.get("201102");
			bankCard.cardTail = row.get("201103");
			bankCard.bankCode = row.get("201104");
			bankCard.phone = row.get("201106");
			bankCard.holderName = row.get("201107");
			bankCard.cardType = row.get("201108");
			bankCard.bankName = row.get("201109");

			Intent intent = new Intent(activity,
					FinanceMammonRedeemActivity.class);
			// totalAmount is read as a double, defaulting to 0 when absent, and sent on as a
			// string, so 1500.0 becomes "1500.0".
			intent.putExtra("amount", Double
					.toString(activity.getIntent().getDoubleExtra(
							"totalAmount", 0)));
			intent.putExtra("bank", bankCard);
			activity.startActivity(intent);
			// Result 39321 is set whether or not a card was found, so the caller cannot tell the
			// two cases apart by the code.
			activity.setResult(39321);
			activity.finish();
		} else {
			// A missing or empty row list also closes the alert with 39321.
			activity.setResult(39321);
			activity.finish();
		}

	}
}
