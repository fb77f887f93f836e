/*
 * Handles the reply to a payment-status poll for ScanActivity. Only a parsed result with a
 * non-empty "0" code is acted on; any other reply changes nothing. The first row's "201106"
 * decides the outcome. "S", in any case, opens DealDetailActivity with that row's fields as
 * extras. Any other value cancels the polling timer and task and shows the "201107" text on the
 * loading view.
 */
package com.unicom.wopay.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 查询交易状态返回的结果
 */
class DealResultResponseListener implements Response.Listener{
	
	final ScanActivity activity;
	
	DealResultResponseListener(ScanActivity scanActivity){
		activity = scanActivity;
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}
	
	public void handleResponse(final XmlPullParser xmlPullParser) {
		ResponseResult parseResponResult = XmlResponseParser.parseFullResults(xmlPullParser );
		String state="";
		String errorMsg="";
		if (parseResponResult != null) {
			if(!TextUtils.isEmpty(parseResponResult.getResultCode())){
				if (parseResponResult.getResultCode().equals("0")) {
					// Assumes a "0" reply has at least one row with a "201106" value.
					state=parseResponResult.getRows().get(0).get("201106");
					errorMsg=parseResponResult.getRows().get(0).get("201107");
					if(state.equalsIgnoreCase("S")){
							Bundle bundle = new Bundle();
						    // These fields are passed as flat extras marked by dealOK "1", not as
						    // the "beanbundle" Parcelable used by the record list.
						    bundle.putString("dealOK", "1");
							bundle.putString("typaval", parseResponResult.getRows().get(0).get("201104"));//交易类型
							bundle.putString("paytyeval",parseResponResult.getRows().get(0).get("201105"));//付款方式
							bundle.putString("streamval",parseResponResult.getRows().get(0).get("201102"));//交易流水号
							bundle.putString("datetimeval",parseResponResult.getRows().get(0).get("201103"));//交易时间
							bundle.putString("stateval",parseResponResult.getRows().get(0).get("201107"));//状态描述
							bundle.putString("shopval",parseResponResult.getRows().get(0).get("201110"));//商户名称
							bundle.putString("sumval",parseResponResult.getRows().get(0).get("201109"));//支付金额
							bundle.putString("stateval2",parseResponResult.getRows().get(0).get("201106"));//状态
							bundle.putString("realsumval",parseResponResult.getRows().get(0).get("201111"));//实际支付金额
							bundle.putString("discountsumval",parseResponResult.getRows().get(0).get("201113"));
							Intent intent = new Intent(activity,DealDetailActivity.class);
							intent.putExtras(bundle);
							activity.startActivity(intent);
					}else{
						// Cancelling both the task and the timer stops RefreshTimerTask from
						// calling queryPaymentInfo again.
						activity.refreshTask.cancel();
						activity.refreshTimer.cancel();
						activity.showLoading(errorMsg);
					}
				}
			}			
		}
	}

}
