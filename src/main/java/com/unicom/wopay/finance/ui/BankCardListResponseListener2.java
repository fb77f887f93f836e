/*
 * Handles the bank-card list reply for FinanceProductPurchaseActivity. The Volley response is cast
 * to an XmlPullParser and read with parseExtendedResults. A null result, a result code other than
 * "0", or an empty row list each show an error. On success the rows rebuild activity.bankList and
 * activity.lastAmount. Only when lastAmount ends nonzero does it open
 * FinanceBankCardManagerActivity with the cards, the current bank and the product.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardListResponseListener2 implements com.android.volley.Response.Listener {
	
	BankCardListResponseListener2(FinanceProductPurchaseActivity arg0){
		activity = arg0;
	}

   final FinanceProductPurchaseActivity activity;
   @Override
   public void onResponse(Object response) {
     handleBankCardListResponse((XmlPullParser) response);
   }
   
   public void handleBankCardListResponse(XmlPullParser xpp) {
	   activity.onClose();
	   ResponseResult result = XmlResponseParser.parseExtendedResults(xpp);
	   if (result == null) {
			String defaultMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
			activity.showError(defaultMsg);
		} else {
			// An empty or missing code counts as failure, the same as any code other than "0".
			// When the server gives a reason, that reason replaces the default busy message.
			if (TextUtils.isEmpty(result.getResultCode()) || !result.getResultCode().equals("0")) {
				String defaultMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
				String errorMsg = TextUtils.isEmpty(result.getReason())? defaultMsg:result.getReason();
				activity.showError(errorMsg);
			} else {
				if (result.getRows() != null && result.getRows().size() > 0) {
					// Both fields are reset before the loop, so a repeated reply replaces the
					// earlier list and amount instead of adding to them.
					activity.bankList.clear();
					activity.lastAmount =0;
					for (int i = 0; i < result.getRows().size(); i++) {
						HashMap<String, String> qResult = result.getRows().get(i);
						// A row with key "201102" sets lastAmount, and if several rows have it,
						// the last one wins. A row with "301101" becomes one BankCard. Rows with
						// neither key are skipped.
						if (qResult.containsKey("201102")){
						   
					       String lastAmountStr = qResult.get("201102");
					       
					       try {
					    	   activity.lastAmount = Integer.parseInt(lastAmountStr);
					       }
					       catch (Exception ex) {
					    	   // A non-numeric or absent value falls back to 0 (parseInt of null
					    	   // throws NumberFormatException), and a 0 later stops the card
					    	   // manager from opening.
					    	   activity.lastAmount = 0;
					       }
					       
					       
						} else if (qResult.containsKey("301101")){
							BankCard bcard = new BankCard();
							bcard.cardId = qResult.get("301101");

							bcard.bankCode = qResult.get("301102");
							bcard.bankName = qResult.get("301103");
							bcard.cardTail= qResult.get("301104");
							bcard.cardType = qResult.get("301105");
							bcard.phone = qResult.get("301106");
							// The limit goes through formatAmount, so "12345" becomes "123.45".
							bcard.singleLimit = MoneyFormat.formatAmount(qResult.get("301107"));
							bcard.status = qResult.get("301108");
						   activity.bankList.add(bcard);
						}
									
					}
		            	// With lastAmount at 0 the cards are stored but no screen opens. For
		            	// example, "201102" = "abc" gives 0 and processing ends here.
		            	if (activity.lastAmount !=0){
		            		 	Logger.error(FinanceProductPurchaseActivity.logTag, "bankcardList size=" + Integer.toString(activity.bankList.size()));
		    					Intent intent = new Intent(activity,FinanceBankCardManagerActivity.class);
		    					Bundle bundle = new Bundle();
		    					bundle.putSerializable("banks", activity.bankList);
		    					intent.putExtras(bundle);
		    					
		    					intent.putExtra("bank", activity.bank);	
		    					intent.putExtra("product", activity.product);	
		    					activity.startActivityForResult(intent, 0);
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
