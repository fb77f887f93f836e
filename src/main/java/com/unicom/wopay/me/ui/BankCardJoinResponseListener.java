/*
 * Handles the XML reply to the bank card query for BankCardJoinActivity. The progress indicator is
 * hidden first. The parsed result then picks one outcome: a toast when nothing was parsed or no
 * rows came back, an error tip for a non-zero result code, or the row list handed to showBankList.
 */
package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 银行卡查询列表回调
 */
class BankCardJoinResponseListener implements Listener {

	final BankCardJoinActivity activity;

	BankCardJoinResponseListener(BankCardJoinActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser parser) {
		activity.dismissProgress();
		ResponseResult rr = XmlResponseParser.parseFullResults(parser);
		if (rr == null) {
			activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
		} else if (!rr.getResultCode().equals("0")) {
			String err = activity.getString(R.string.wopay_comm_server_request_error);
			if (!TextUtils.isEmpty(rr.getReason())) {
				err = rr.getReason();
			}
			activity.showErrorTip(err);
		} else {
			if ((rr.getRows() == null) || (rr.getRows().size() == 0)) {//没有数据
				activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
			} else {
				activity.showBankList(rr.getRows());
			}
		}
	}
	
	@Override
	public void onResponse(Object response) {
		// Volley delivers the response as an Object, so this cast relies on the request producing
		// an XmlPullParser.
		handleResponse((XmlPullParser)response);
	}
	
}
