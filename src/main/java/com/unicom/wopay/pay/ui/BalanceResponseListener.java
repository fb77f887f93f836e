/*
 * Handles the server's reply to the default-payment-mode request for ScanActivity. Every failure
 * (no parsed result, an empty result code, a code other than "0", or no rows) clears payModeText,
 * shows the reason or a not-responding text, and hides loading. On success the first row's
 * "201101" value is stored in MyApplication.lastMessage, which CardInfoResponseListener reads
 * later. Both success branches then call requestPayInfo.
 */
package com.unicom.wopay.pay.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 请求默认支付方式返回的结果
 */
class BalanceResponseListener implements Response.Listener{

	final ScanActivity activity;
	
	BalanceResponseListener(ScanActivity scanActivity){
		activity = scanActivity;
	}
	
	@Override
	public void onResponse(Object response) {
		// The cast assumes the request was built to deliver an XmlPullParser; any other response
		// object throws ClassCastException.
		handleResponse((XmlPullParser)response);
	}
	
	public void handleResponse(XmlPullParser xmlPullParser) {
		ResponseResult parseResponResult = XmlResponseParser
				.parseFullResults(xmlPullParser);

		if (parseResponResult == null) {
			activity.payModeText.setText("");
			
			activity.showError(activity.getString(R.string.wopay_comm_server_not_responding));
			activity.hideLoading();
			return;
		}
	
		if(TextUtils.isEmpty(parseResponResult.getResultCode())){
			activity.payModeText.setText("");
			activity.showError(parseResponResult.getReason());
			activity.hideLoading();
			return;
		}
		
		if (parseResponResult.getResultCode().equals("0")) {
			if(parseResponResult.getRows()!= null && parseResponResult.getRows().size()>0){
				//获取默认支付方式
				MyApplication.lastMessage = parseResponResult.getRows().get(0).get("201101");
				
				// For "01" transactionNo is cleared, balance pay and the wo icon are shown, and
				// the QR code is generated before requestPayInfo. For any other value only
				// requestPayInfo runs and the label stays empty; in that case
				// CardInfoResponseListener later fills transactionNo from the chosen card.
				if(MyApplication.lastMessage.equals("01")){
					//初始化流水
					activity.transactionNo = "";
					
					activity.payModeText.setText(R.string.wopay_balance_pay);
				    
					activity.payLogoImage.setImageResource(R.drawable.wopay_wo_icon);
				    
				    //获取条码二维码
				    activity.generateQrCode();
				    
				    activity.requestPayInfo();
				}else{
					activity.payModeText.setText("");
					activity.requestPayInfo();
				}				
			}else{
				activity.payModeText.setText("");
				
				activity.showError(parseResponResult.getReason());
				activity.hideLoading();
			}
		}else {  
			activity.payModeText.setText("");
			
			activity.showError(parseResponResult.getReason());
			activity.hideLoading();
		}
	}

}
