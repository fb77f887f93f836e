/*
 * Handles message 100 for AccountInfoFragment by requesting a credit signature. After the network
 * check and a check that the activity is still attached, it shows the loading indicator. It then
 * passes the formatted account number, order number, DEFAULT_SIGN_TYPE and activity id to service,
 * with the fragment as the callback. Other message codes are ignored.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.utils.AmountFormatter;

class PaymentMessageHandler extends Handler {

	final AccountInfoFragment owner;
	
	PaymentMessageHandler(AccountInfoFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what) {
		
		case 100:
			
			if (owner.checkNetwork(owner)) {

				if (owner.getActivity() != null) {

					((CreditPayActivity)owner.getActivity()).showLoading();

					String tempA5 = AmountFormatter.format(owner.helper.getAccountNo());

					String orderId = owner.helper.getAccountInfo().getOrderNo();

					String activityId = String.valueOf(owner.helper.getActivityId());

					owner.service.requestCreditSignature(
							tempA5, 
							orderId, 
							AccountInfoFragment.DEFAULT_SIGN_TYPE, 
							activityId, 
							owner);

				}
			}
			
			break;
			
		default:break;
		}

	}

}
