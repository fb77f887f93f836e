/*
 * Fills FinanceProductPurchaseActivity's expected-revenue text from a revenue reply. The response
 * is cast to an XmlPullParser and read with parseFullResults, and this handler does not call
 * onClose. Failure cases show the busy message or the server's reason. The text is replaced only
 * while it still shows the placeholder.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RevenueResponseListener implements com.android.volley.Response.Listener {
	
	RevenueResponseListener(FinanceProductPurchaseActivity arg0){
		activity = arg0;
	}

   final FinanceProductPurchaseActivity activity;	
   @Override
   public void onResponse(Object response) {
     handleRevenueResponse((XmlPullParser) response);
   }
   
   public void handleRevenueResponse(XmlPullParser xpp) {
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
				// On success the first row is read; a reply without rows is shown as an error.
				if (result.getRows() == null || result.getRows().isEmpty()) {
					activity.showError(activity.getResources().getString(R.string.wopay_finance_server_is_too_busy));
					return;
				}
				HashMap<String, String> qResult = result.getRows().get(0);
				// only replace the placeholder text that is shown while calculating
				if (activity.revenueTv.getText().toString().equals("计算中...")){
					
					// Key "201101" is read as a whole number of cents and scaled by 0.01, so
					// "12345" gives 123.45. A missing or non-numeric value makes parseLong throw.
					double _revenue = Long.parseLong(qResult.get("201101")) * 0.01;
					
		    		Logger.error(FinanceProductPurchaseActivity.logTag, "revenue2=" + Double.toString(_revenue));
					
					// Amounts below 1 use pattern "#.##" and larger ones ".##". Both keep at most
					// two fraction digits before the number is inserted into the expected-revenue
					// resource pattern with MessageFormat.
					if (_revenue < 1){
		    			 DecimalFormat decimalFormat = new DecimalFormat("#.##");
		    			 activity.revenueTv.setText(MessageFormat.format(activity.getResources().getString(R.string.wopay_finance_expected_revenue), decimalFormat.format(_revenue)));

		    		} else {
		    			 DecimalFormat decimalFormat = new DecimalFormat(".##");
		    			 activity.revenueTv.setText(MessageFormat.format(activity.getResources().getString(R.string.wopay_finance_expected_revenue), decimalFormat.format(_revenue)));
		    		}
				}					
			   
			}
		}
}
}
