/*
 * Handles the send-code response on the join screen. A null result, or a code other than "0", goes
 * to showError, with the server's reason preferred over the busy text. On success the code field
 * is cleared and the activity's countDownRunnable is posted to its handler.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class BankCardJoinVerifyListener implements Listener {
	final FinanceMammonBankCardJoinActivity activity;

	BankCardJoinVerifyListener(FinanceMammonBankCardJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleJoinVerifyResponse((XmlPullParser) response);
	}

	public void handleJoinVerifyResponse(XmlPullParser parser) {
		activity.onClose();
		String busy = activity.getResources().getString(
				R.string.wopay_finance_server_is_too_busy);
		ResponseResult result = XmlResponseParser.parseFullResults(parser);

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

		// 如果发送成功 就直接加入倒计时
		activity.smsEdit.setText("");
		// Posting places countDownRunnable in the handler's queue instead of running it inside
		// this callback.
		activity.handler.post(activity.countDownRunnable);
	}
}
