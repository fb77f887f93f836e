/*
 * Handles the sign-bonus reply for FinanceMammonSignAndGetBonusActivity after calling onClose. A
 * null result or a code other than "0" is toasted with the server's reason or the server-busy
 * text. On success, totalAssets picks the branch. At zero, bankCardList is rebuilt from the reply
 * rows and the bank popup opens unless agreed is set; otherwise only the white rounded background
 * is applied to bankView. agreed is cleared after either success branch.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SignBonusResponseListener implements Listener {

    final FinanceMammonSignAndGetBonusActivity activity;

    SignBonusResponseListener(FinanceMammonSignAndGetBonusActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
    	activity.onClose();

        ResponseResult responseResult = XmlResponseParser.parseFullResults(response);

        if (responseResult == null) {
            String tip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            activity.showToast(tip);
        } else {
            if (TextUtils.isEmpty(responseResult.getResultCode())
                    || !responseResult.getResultCode().equals("0")) {
                String tip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                    tip = responseResult.getReason();
                }
                activity.showToast(tip);
            } else {
            	// The exact comparison with 0D takes this branch only for a value of exactly zero:
            	// 0.0 takes it, while 0.01 does not.
            	if (activity.totalAssets == 0D) {
            		activity.bankView.setBackgroundResource(R.drawable.wopay_question_btn);
            		
            		// 更新银行卡列表
            		activity.bankCardList.clear();
                	// On this branch getRows must be non-null, since its size is read without a
                	// check.
                	for (int i = 0; i < responseResult.getRows().size(); i++) {
                        HashMap<String, String> bankData = responseResult.getRows().get(i);
                        
                        BankCard bankCard = new BankCard();
                        bankCard.cardId = bankData.get("201101");
                        bankCard.cardNo = bankData.get("201102");
                        bankCard.cardTail = bankData.get("201103");
                        bankCard.bankBranch = bankData.get("201104");
                        bankCard.bindId = bankData.get("201106");
                        // Only singleLimit goes through MoneyFormat; the other card fields are raw
                        // strings, null when their key is absent.
                        bankCard.singleLimit = MoneyFormat.formatAmount(bankData.get("201107"));
                        bankCard.phone = bankData.get("201108");
                        bankCard.bankName = bankData.get("201109");
                        activity.bankCardList.add(bankCard);
                        
                	}
                	
                	// agreed suppresses the popup for this one reply only, because it is reset to
                	// false just below.
                	if (!activity.agreed) {
                		activity.showBankPopup();
                	}
            	} else {
            		activity.bankView.setBackgroundResource(R.drawable.wopay_shape_rectangle_round_white);
            	}

            	// This reset runs on every success, whatever totalAssets is, so the next
            	// zero-assets reply shows the popup again unless agreed is set anew.
            	activity.agreed = false;

            }
        }
    }

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser)response);
	}
}
