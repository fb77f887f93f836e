/*
 * Handles the server reply to a bank card check for BankCardCheckActivity. The XML is parsed into
 * a ResponseResult. Depending on the outcome, it shows a toast or an error tip, or it fills the
 * activity's card and holder fields and then posts message 1 to the activity's handler.
 */
package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardCheckResponseListener implements Response.Listener {

	final BankCardCheckActivity activity;
	
	BankCardCheckResponseListener(final BankCardCheckActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		parseBankCardResult((XmlPullParser) response);
	}
	
	public void parseBankCardResult(XmlPullParser response) {
		// The loading dialog is closed first, so it goes away on every outcome.
		activity.dismissLoadingDialog();
		ResponseResult responseResult = XmlResponseParser.parseFullResults(response);
		if( responseResult == null ){
			activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
		} else if( !responseResult.getResultCode().equals("0")){
			// The error text is kept in activity.bankPhone, and a non-empty server reason replaces
			// the default string.
			activity.bankPhone = activity.getString(R.string.wopay_comm_server_request_error);
			if( !TextUtils.isEmpty(responseResult.getReason())){
				activity.bankPhone = responseResult.getReason();
			}
			activity.showErrorTip(activity.bankPhone);
		} else {
			// With no rows, every field is reset to "", so values from an earlier check do not
			// linger.
			if( responseResult.getRows() == null || responseResult.getRows().size() == 0){
				activity.bindPhone = "";
				activity.bindName = "";
				activity.bindIdNo = "";
				activity.bankBranch = "";
				activity.bankName = "";
				activity.bankCode = "";
				activity.bankBranch = "";
				activity.bankCity = "";
			} else {
				// Only the first row is read, and a key missing from it yields "" instead of null.
				HashMap<String, String> temp = responseResult.getRows().get(0);
				activity.bindName = temp.containsKey("201101")?temp.get("201101"):"";
				activity.bindIdNo = temp.containsKey("201102")?temp.get("201102"):"";
				activity.bankBranch = temp.containsKey("201103")?temp.get("201103"):"";
				activity.bankName = temp.containsKey("201104")?temp.get("201104"):"";
				activity.bankCity = temp.containsKey("201106")?temp.get("201106"):"";
				activity.bankCode = temp.containsKey("201107")?temp.get("201107"):"";
				activity.bindPhone = temp.containsKey("201108")?temp.get("201108"):"";
			}
			activity.handler.sendEmptyMessage(1);
		}
	}
	
}
