/*
 * Handles the reply to the payment-card request for ScanActivity and picks the card to pay with.
 * An error reply shows the server's reason, or a generic request-error text when the reason is
 * empty. When lastMessage is not "01", the rows are scanned for a card flagged "1"; that card's
 * label, icon and transactionNo are applied and the QR code is generated. When it is "01", only
 * changeTypeText is set, depending on whether any card rows exist.
 */
package com.unicom.wopay.pay.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 请求支付卡信息返回的结果
 */
class CardInfoResponseListener implements Response.Listener{

	final ScanActivity activity;
	
	CardInfoResponseListener(ScanActivity scanActivity){
		activity = scanActivity;
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);	
	}
	
	public void handleResponse(XmlPullParser xmlPullParser) {
		ResponseResult parseResponResult = XmlResponseParser.parseFullResults(xmlPullParser);
		
		if (parseResponResult == null) {
			activity.showError(activity.getString(R.string.wopay_comm_server_not_responding));
		}else if (!parseResponResult.getResultCode().equals("0")) {
			String errorMsg = activity.getString(R.string.wopay_comm_server_request_error);
			if (!TextUtils.isEmpty(parseResponResult.getReason())) {
				errorMsg = parseResponResult.getReason();
			}
			activity.showError(errorMsg);
		} else {
			// Relies on BalanceResponseListener having set lastMessage before this reply is
			// handled.
			if(!MyApplication.lastMessage.equals("01")){
				activity.payModeText.setText("");
				
				boolean isDefault = false;
             
				for (int i = 0; i < parseResponResult.getRows().size(); i++) {

					HashMap<String, String> rowItem = parseResponResult.getRows().get(i);

					// Only the first row whose "201109" is "1" is used; the break below stops the
					// loop, so later flagged rows are ignored.
					if ("1".equals(rowItem.get("201109"))) {
						String cardDetailName = "";
						if(rowItem.get("201101").equals("A01")) {
					         cardDetailName = "储蓄卡";
						}
						if(rowItem.get("201101").equals("A02")) {
					         cardDetailName = "信用卡";
					    }
						isDefault = true;
						// The label joins the "201116" value, the card type word and the last four
						// characters of "201102". For example, "A01" with a "201102" value ending
						// in 5678 gives the name followed by "储蓄卡(5678)".
						activity.payModeText.setText(rowItem.get("201116") + cardDetailName+ "("
								 + rowItem.get("201102").substring((rowItem.get("201102").length() - 4))+")");
						Drawable image= BankIcons.getBankIcon(activity.getResources(),rowItem.get("201103"));
				
				       int intrinsicHeight = image.getIntrinsicHeight();
				       int intrinsicWidth = image.getIntrinsicWidth();
                       
                       ViewGroup.LayoutParams params = activity.payLogoImage.getLayoutParams();
                       // Both sizes are reset to wrap content so the view takes the bank icon's
                       // own size.
                       params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                       params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
                       
                       
                       activity.payLogoImage.setLayoutParams(params);
                       
				       activity.payLogoImage.setImageDrawable(image);
						
				       activity.transactionNo = rowItem.get("201104");
				       break;
				    }
				 }
				//有默认支付卡才会获取二维码
				if(isDefault){
					activity.generateQrCode();
					return;
				}
				// With no flagged card no QR code is made, and dismissLoading ends the loading
				// state instead.
				activity.dismissLoading();
			}
			else{
				if(parseResponResult.getRows().size() >= 1){
					activity.changeTypeText.setText(R.string.wopay_change_pay_mode);
				}else{
					activity.changeTypeText.setText(R.string.wopay_add_card);
				}
			}
		}
		
	}
	
}
