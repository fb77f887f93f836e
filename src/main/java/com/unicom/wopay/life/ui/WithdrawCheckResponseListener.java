/*
 * Handles LifeMainActivity's withdraw-check response. A missing response or a non-"0" result code
 * sets grid mode 2, and a success with no row list sets mode 0. A success with rows stores
 * LifeMainActivity's class name in MyApplication.balance. It then opens WithdrawActivity when at
 * least one row came back, or WithdrawBindActivity when the list is empty.
 */
package com.unicom.wopay.life.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.withdraw.ui.WithdrawActivity;
import com.unicom.wopay.withdraw.ui.WithdrawBindActivity;

import org.xmlpull.v1.XmlPullParser;

class WithdrawCheckResponseListener implements com.android.volley.Response.Listener {
	final LifeMainActivity activity;

	WithdrawCheckResponseListener(LifeMainActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser xmlPullParser) {
		this.activity.dismissProgressDialog();
		ResponseResult response = XmlResponseParser.parseFullResults(xmlPullParser);
		if (response == null) {
			this.activity.setGridMode(2);
		} else if ((TextUtils.isEmpty(response.getResultCode())) || (!response.getResultCode().equals("0"))) {
			if (!TextUtils.isEmpty(response.getReason())) {
				response.getReason();
			}
			this.activity.setGridMode(2);
		} else {
			Logger.debug(LifeMainActivity.TAG, "return :::" + response.getRows());
			// A null row list is treated differently from an empty one: null keeps this screen in
			// mode 0, while an empty list opens the bind screen.
			if (response.getRows() == null) {
				if (!TextUtils.isEmpty(response.getReason())) {
					response.getReason();
				}
				this.activity.setGridMode(0);
			} else {
				int size = response.getRows().size();
				Intent intent = new Intent();
				MyApplication.balance = LifeMainActivity.class.getName();

				// with bound cards go straight to withdrawing, else bind one first
				if (size > 0) {
					intent.setClass(this.activity, WithdrawActivity.class);
				} else {
					intent.setClass(this.activity, WithdrawBindActivity.class);
				}
				this.activity.startActivity(intent);
			}
		}
	}

	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}
}
