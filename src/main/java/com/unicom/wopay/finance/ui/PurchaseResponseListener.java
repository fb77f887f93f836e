/*
 * Handles the purchase reply for FinanceProductPurchaseActivity. The response is cast to an
 * XmlPullParser and parsed with parseExtendedResults. A null result, a result code other than "0",
 * or an empty row list each show an error. Otherwise it opens
 * FinanceProductPurchaseSuccessActivity with a title and an amount.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class PurchaseResponseListener implements com.android.volley.Response.Listener {
	
	PurchaseResponseListener(FinanceProductPurchaseActivity arg0){
		activity = arg0;
	}

   final FinanceProductPurchaseActivity activity;
   @Override
   public void onResponse(Object response) {
     handlePurchaseResponse((XmlPullParser) response);
   }
   
   public void handlePurchaseResponse(XmlPullParser xpp) {
	   activity.onClose();
	   ResponseResult result = XmlResponseParser.parseExtendedResults(xpp);
	   if (result == null) {
			String defaultMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
			activity.showError(defaultMsg);
		} else {
			// An empty code counts as failure. When the server gives a reason, it replaces the
			// default busy message.
			if (TextUtils.isEmpty(result.getResultCode()) || !result.getResultCode().equals("0")) {
				String defaultMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
				String errorMsg = TextUtils.isEmpty(result.getReason())? defaultMsg:result.getReason();
				activity.showError(errorMsg);
			} else {
				
				if (result.getRows() != null && result.getRows().size() > 0) {
					HashMap<String, String> qResult = result.getRows().get(0);
						// Only the first row is read. With key "201101", the amount comes from the
						// reply in cents through formatAmount, so "10000" becomes "100". Without
						// that key, the text typed into amountEdit is passed on unchanged.
						if (qResult.containsKey("201101")){
							Intent intent = new Intent(activity, FinanceProductPurchaseSuccessActivity.class);    
							// Both branches use the product's name as the success screen title.
							intent.putExtra("title", activity.product.productName);
							intent.putExtra("amount", MoneyFormat.formatAmount(qResult.get("201101")));
							activity.startActivity(intent);
						}
						else {
							Intent intent = new Intent(activity, FinanceProductPurchaseSuccessActivity.class);    
							intent.putExtra("title", activity.product.productName);
							intent.putExtra("amount", activity.amountEdit.getText().toString());
							activity.startActivity(intent);
						}
					
					
				} else {
					String defaultMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
					String errorMsg = TextUtils.isEmpty(result.getReason())? defaultMsg:result.getReason();
					activity.showError(errorMsg);					
				}
			}
		}
}
}
