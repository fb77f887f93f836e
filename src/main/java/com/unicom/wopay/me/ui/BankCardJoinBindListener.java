/*
 * Handles the XML reply to a bind-card request from BankCardJoinActivity. A null parse result
 * gives a not-responding toast. A non-zero result code gives an error tip, using the server reason
 * when it is present. On code 0 it marks the stored account as real-name verified and card-bound,
 * then either resumes a scan-pay flow or opens BankCardManagerActivity.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.pay.ui.PassSettingActivity;
import com.unicom.wopay.pay.ui.ScanActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class BankCardJoinBindListener implements com.android.volley.Response.Listener {

	final BankCardJoinActivity activity;

	BankCardJoinBindListener(BankCardJoinActivity activity) {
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

			// This branch is reached only with code 0, so the success toast shows on every
			// successful bind, including before the scan-pay redirects.
			if ("0".equals(responseResult.getResultCode())) {// 绑定成功
				activity.showToast(activity.getString(R.string.wopay_me_bankcard_join_handler_bindSuccess));
			}

			// The account is read, updated and written back to prefs so that later reads see
			// realName, idNumber and both states set to "1".
			AccountInfo accountInfo = activity.prefs.getAccountInfo();
			accountInfo.setRealName(activity.realName);
			accountInfo.setRealNameState("1");
			accountInfo.setIdNumber(activity.idNumber);
			accountInfo.setBindCardState("1");
			activity.prefs.setAccountInfo(accountInfo);
			MyApplication.deviceId = "ok";
			// A "scanpay" authCode is cleared before redirecting, so only one redirect follows. An
			// empty pay-password flag leads to ScanActivity. A set flag leads to
			// PassSettingActivity with goto=scanactivity. Both clear the task and finish this
			// activity.
			if (MyApplication.authCode.equals("scanpay")) {
				MyApplication.authCode = "";
				if (TextUtils.isEmpty(activity.prefs.getAccountInfo().getPayPassFlag())) {

					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(activity, ScanActivity.class);
					activity.startActivity(intent);
					activity.finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(activity, PassSettingActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("goto", "scanactivity");
					activity.startActivity(intent);
					activity.finish();
				}

			} else {
				// 成功到添加银行卡列表页面
				Intent intent = new Intent();
				intent.setClass(activity, BankCardManagerActivity.class);
				activity.startActivity(intent);
			}

		}
	}

}
