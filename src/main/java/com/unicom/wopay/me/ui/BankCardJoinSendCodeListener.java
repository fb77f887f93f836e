/*
 * Handles the XML reply that supplies a cipher key for BankCardJoinActivity's pay-password field.
 * On code 0 with rows, it sets the first row's key on payPasswordEdt and takes bizNo from the
 * field's output. It stops any countdown and pending delayTask, resets the SMS button and clears
 * and disables the SMS input. contractType then picks the next request.
 */
package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardJoinSendCodeListener implements com.android.volley.Response.Listener {

	final BankCardJoinActivity activity;

	BankCardJoinSendCodeListener(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}

	/**
	 * 解析服务器返回XML数据
	 */
	public void handleResponse(XmlPullParser xmlPullParser) {
		activity.dismissProgress();
		ResponseResult responseResult = XmlResponseParser.parseFullResults(xmlPullParser);
		if (responseResult == null) {
			activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
		} else if (!responseResult.getResultCode().equals("0")) {
			String errorCode = activity.getString(R.string.wopay_comm_server_request_error);
			String errorMsg = !TextUtils.isEmpty(responseResult.getReason()) ? responseResult.getReason() : errorCode;
			activity.showErrorTip(errorMsg);
		} else {
			// An empty or null row list shows the same no-data text twice: once as a toast and
			// once as an error tip.
			if (responseResult.getRows() == null || responseResult.getRows().size() == 0) {
				activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
				String errorMsg = activity.getString(R.string.wopay_comm_server_not_data);
				activity.showErrorTip(errorMsg);
			} else {
				HashMap<String, String> row = responseResult.getRows().get(0);
				String cipherKey = row.containsKey("201101") ? row.get("201101") : "";
				activity.payPasswordEdt.setCipherKey(cipherKey);
				// bizNo is read from the field only after the new key has been set on it.
				activity.bizNo = activity.payPasswordEdt.getOutput4();
				// Cancelling the countdown and removing delayTask keep an earlier run from
				// changing the SMS button after it has been reset here.
				if (activity.countDownTimer != null) {
					activity.countDownTimer.cancel();
				}
				activity.handler.removeCallbacks(activity.delayTask);
				activity.sendSmsBtn.setEnabled(true);
				activity.sendSmsBtn.setText(activity.getString(R.string.wopay_me_bankcard_join_sendnum));
				activity.smsNumEdt.setEnabled(false);
				activity.smsNumEdt.setText("");

				// Contract type "2" requests an SMS code and "3" goes straight to the final bind
				// request. Any other value stops here with the UI reset.
				if("2".equals(activity.contractType)){
					activity.requestSmsCode();
				}else if("3".equals(activity.contractType)){
					activity.requestBindCardFinal();
				}
			}
		}
	}

}
