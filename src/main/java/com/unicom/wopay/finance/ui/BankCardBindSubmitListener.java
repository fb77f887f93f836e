/*
 * Handles the bind-card submit response and returns to the screen that started the bind. After the
 * null and result-code checks, the first row's card id is stored on the activity's selectedBank.
 * AppConfig.sourcePage then chooses the purchase, result or sign-and-bonus path. Each of those
 * paths passes selectedBank as the bank extra and finishes the bind activity.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardBindSubmitListener implements Listener {
	final FinanceMammonBankCardBindActivity activity;

	BankCardBindSubmitListener(FinanceMammonBankCardBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleBankCardSubmitResponse((XmlPullParser) response);
	}

	public void handleBankCardSubmitResponse(XmlPullParser parser) {
		activity.onClose();
		String busy = activity.getResources().getString(
				R.string.wopay_finance_server_is_too_busy);
		// Unlike the account query, this response is read with parseExtendedResults.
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
			@SuppressWarnings("unchecked")
			HashMap<String, String> row = result
					.getRows().get(0);
			// Only the first row is read; its 201101 value becomes the selected bank's cardId.
			activity.selectedBank.cardId = row
					.get("201101");

			// A sourcePage that matches none of the three values leaves the bind activity open
			// with no navigation.
			if (AppConfig.sourcePage.equals(AppConfig.PAGE_PURCHASE)) {
				Intent intent = new Intent(activity,
						FinanceMammonPurchaseActivity.class);
				// CLEAR_TOP together with SINGLE_TOP brings an existing purchase activity in the
				// task back to the top, removing the activities above it. The intent is then
				// delivered to that activity instead of creating a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// The product extra is passed on from the intent that opened the bind screen.
				intent.putExtra("product", activity.getIntent()
						.getSerializableExtra("product"));
				intent.putExtra("bank", activity.selectedBank);
				activity.startActivity(intent);
				activity.finish();
			} else if (AppConfig.sourcePage.equals(AppConfig.PAGE_RESULT)) {
				// This path reuses the incoming intent, adds the bank to it, and returns it with
				// result code 39319, so the waiting activity must check for that code.
				Intent intent = activity.getIntent();
				intent.putExtra("bank", activity.selectedBank);
				activity.setResult(39319, intent);
				activity.finish();
			} else if (AppConfig.sourcePage.equals(AppConfig.PAGE_SIGN_BONUS)) {
				Intent intent = new Intent(activity,
						FinanceMammonSignAndGetBonusActivity.class);
				intent.putExtra("bank", activity.selectedBank);
				// The bonus extra is passed on from the intent that opened the bind screen.
				intent.putExtra("bonus", activity.getIntent()
						.getSerializableExtra("bonus"));
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			// A success code with no rows is still shown as an error, with the server's reason
			// preferred over the busy text.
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
