/*
 * Turns the XML reply of an account-info request into a BankCard and opens
 * FinanceMammonRedeemActivity with that card and the account's total amount. The loading dialog is
 * closed first. Failures go to a toast: a null parse or a non-"0" result code shows an error
 * message, and a success without rows shows a no-primary-card message.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class AccountInfoListener implements Listener {

	final FinanceMammonAccountActivity activity;
	
	AccountInfoListener(FinanceMammonAccountActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleAccountInfo(XmlPullParser response){
		activity.onClose();
		ResponseResult respResult = XmlResponseParser.parseFullResults(response);
		if (respResult == null) {
			String errorMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
			activity.showToast(errorMsg);
		} else {
			if (!TextUtils.isEmpty(respResult.getResultCode())
					&& respResult.getResultCode().equals("0")) {
				// 账户信息
				if (respResult.getRows()!= null
						&& respResult.getRows().size() > 0) {
					// Only the first row is read; any further rows are ignored.
					HashMap<String, String> acctInfo = respResult.getRows().get(0);
					BankCard bankCard=new BankCard();
					bankCard.cardId=acctInfo.get("201101");//卡标识
					bankCard.cardNo=acctInfo.get("201102");//账号
					bankCard.cardTail=acctInfo.get("201103");//卡号后四位
					bankCard.bankCode=acctInfo.get("201104");//银行代码
					bankCard.phone=acctInfo.get("201106");//预留手机
					bankCard.holderName=acctInfo.get("201107");//开户名
					bankCard.cardType=acctInfo.get("201108");//账号类型
					bankCard.bankName=acctInfo.get("201109");//发卡行名称
					Intent intent=new Intent(activity, FinanceMammonRedeemActivity.class);
					// The amount is taken from activity.account, so it is the formatted string
					// that the last product-info reply stored there.
					intent.putExtra("amount", activity.account.totalAmount);
					intent.putExtra("bank", bankCard);
					activity.startActivity(intent);
				} else {
					activity.showToast("没有添加主卡");
				}
			} else{
				String errorMsg=activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
				// The server's reason replaces the default busy message only when it is non-empty.
				if(!TextUtils.isEmpty(respResult.getReason())) errorMsg=respResult.getReason();
				activity.showToast(errorMsg);
			}
		}
	}
	
	@Override
	public void onResponse(Object response) {
		handleAccountInfo((XmlPullParser) response);
	}

}
