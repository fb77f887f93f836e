/*
 * Handles the redeem reply for FinanceMammonRedeemActivity: onClose runs first, then the XML is
 * read with parseFullResults. A null result or a code other than "0" shows an error with the
 * server's reason, falling back to the server-busy text. On success, the first row's 201101 and
 * 201102 values go to FinanceMammonRedeemSuccessActivity as the "amount" and "date" extras, and
 * this activity finishes.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RedeemResponseListener implements Listener {
    final FinanceMammonRedeemActivity activity;
    
    RedeemResponseListener(FinanceMammonRedeemActivity activity){
        this.activity = activity;
    }
    
    public void handleResponse(XmlPullParser response) {
        activity.onClose();
        
        ResponseResult responseResult = XmlResponseParser.parseFullResults(response);

        if (responseResult == null) {
            String tip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            activity.showError(tip);
        } else {
            if (TextUtils.isEmpty(responseResult.getResultCode())
                    || !responseResult.getResultCode().equals("0")) {
                String tip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                	tip = responseResult.getReason();
                }
                activity.showError(tip);
            } else {
                if (responseResult.getRows() != null
                        && responseResult.getRows().size() > 0) {
                    // Only row 0 is read and any further rows are ignored. A missing key gives a
                    // null extra.
                    HashMap<String, String> data = responseResult.getRows().get(0);
                    String amount = data.get("201101");
                    String date = data.get("201102");
       
                    Intent intent = new Intent(activity, FinanceMammonRedeemSuccessActivity.class);
                    intent.putExtra("amount", amount);
                    intent.putExtra("date", date);
                    activity.startActivity(intent);
                    // Calling finish after startActivity removes the redeem screen from the back
                    // stack, so leaving the success page does not return to it.
                    activity.finish();
                } else {
                	// This fixed fallback text is used only when the reply has no rows and no
                	// reason.
                	String tip = "系统未返回数据";
                	if (!TextUtils.isEmpty(responseResult.getReason())) {
                		tip = responseResult.getReason();
                	}
                    activity.showError(tip);
                }
            }
        }
    }
	
	@Override	
	public void onResponse(Object response) {
		handleResponse((XmlPullParser)response);
	}
}
