/*
 * Handles the reply to an SMS verification-code request on FinanceProductPurchaseActivity. It
 * calls onClose, reads the reply with parseFullResults, and on failure shows the server's reason
 * or the busy message. On success it shows a fixed prefix followed by the bank card's masked
 * phone, then posts the activity's countdownTask to its handler.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class SendCodeResponseListener implements com.android.volley.Response.Listener {
	
	SendCodeResponseListener(FinanceProductPurchaseActivity arg0){
		activity = arg0;
	}

   final FinanceProductPurchaseActivity activity;
   @Override
   public void onResponse(Object response) {
     handleSendCodeResponse((XmlPullParser) response);
   }
   
   public void handleSendCodeResponse(XmlPullParser xpp) {
		
	   activity.onClose();
	   ResponseResult result = XmlResponseParser.parseFullResults(xpp);
	   if (result == null) {
			String defaultMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
			activity.showError(defaultMsg);
		} else {
			if (TextUtils.isEmpty(result.getResultCode()) || !result.getResultCode().equals("0")) {
				String defaultMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
				String errorMsg = TextUtils.isEmpty(result.getReason())? defaultMsg:result.getReason();
				activity.showError(errorMsg);
			} else {
				// maskPhone changes only an 11-digit number, keeping its first three and last four
				// digits. Any other phone value is shown as stored.
				activity.showError("验证码已发送至" + MoneyFormat.maskPhone(activity.bank.phone));
				//start the resend countdown
				activity.handler.post(activity.countdownTask);
			}
		}
}
}
