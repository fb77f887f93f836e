/*
 * Handles a page of transaction records for DealRecordActivity. Loading is hidden first, then the
 * XML is parsed. No result gives a not-responding toast. A code other than "0" shows the reason,
 * or a generic text, and shows or hides the header and bottom bars. A "0" code turns each usable
 * row into a DealBean appended to dealList.
 */
package com.unicom.wopay.pay.ui;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.pay.bean.DealBean;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 请求交易记录返回的结果
 */
class DealRecordResponseListener implements Response.Listener {

	final DealRecordActivity activity;

	DealRecordResponseListener(DealRecordActivity paymentActivity) {
		activity = paymentActivity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}

	public void handleResponse(XmlPullParser xmlPullParser) {
		activity.hideLoading();

		ResponseResult parseResponResult = XmlResponseParser.parseFullResults(xmlPullParser);
		
		if (parseResponResult == null) {
			activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
			activity.onClose();
		} else if (!parseResponResult.getResultCode().equals("0")) {
			String errorMsg = activity.getString(R.string.wopay_comm_server_request_error);
			if (!TextUtils.isEmpty(parseResponResult.getReason())) {
				errorMsg = parseResponResult.getReason();
			}
			activity.showToast(errorMsg);
			activity.onClose();
			// On an error reply, a rows list that is present keeps the header and bottom layouts
			// visible, while a null list hides both.
			if (parseResponResult.getRows() == null) {
				activity.bottomLayout.setVisibility(View.GONE);
				activity.headerLayout.setVisibility(View.GONE);
			} else {
				activity.bottomLayout.setVisibility(View.VISIBLE);
				activity.headerLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Assumes getRows() is non-null whenever the code is "0".
			for (HashMap<String, String> rowItem : parseResponResult.getRows()) {
				// Rows with an empty "201101" value are skipped, so they neither create a bean nor
				// count toward the cap below.
				if (!TextUtils.isEmpty(rowItem.get("201101"))) {
					// Each key from 201101 to 201126 goes to one setter, in ascending order.
					DealBean dealBean = new DealBean();
					dealBean.setOrderTime(rowItem.get("201101")); //状态
					dealBean.setOrderId(rowItem.get("201102")); //流水号
					dealBean.setMerchantName(rowItem.get("201103"));//交易时间
					dealBean.setAmount(rowItem.get("201104")); //交易类型
					dealBean.setBalance(rowItem.get("201105"));//支付渠道
					dealBean.setChannel(rowItem.get("201106")); 
					dealBean.setProductDesc(rowItem.get("201107"));//状态描述 
					dealBean.setBankCard(rowItem.get("201108"));
					dealBean.setPayType(rowItem.get("201109"));
					dealBean.setFee(rowItem.get("201110"));//商户名称
					dealBean.setPayStatus(rowItem.get("201111"));
					dealBean.setPhone(rowItem.get("201112"));
					dealBean.setProductName(rowItem.get("201113"));//优惠金额  
					dealBean.setCardNo(rowItem.get("201114"));
					dealBean.setCardType(rowItem.get("201115"));
					dealBean.setBankName(rowItem.get("201116"));
					dealBean.setBranch(rowItem.get("201117"));
					dealBean.setProvince(rowItem.get("201118"));
					dealBean.setSettleTime(rowItem.get("201119"));
					dealBean.setRefundId(rowItem.get("201120"));
					dealBean.setNotifyUrl(rowItem.get("201121"));
					dealBean.setTradeNo(rowItem.get("201122"));
					dealBean.setSign(rowItem.get("201123"));
					dealBean.setExtra(rowItem.get("201124"));
					dealBean.setMemo(rowItem.get("201125"));
					dealBean.setVersion(rowItem.get("201126"));
					
					// dealList is capped at 50 entries across all pages; once full, later beans
					// are dropped silently. For example, with 45 held and 10 new rows, only the
					// first 5 are added.
					if(activity.dealList.size()<50){
						activity.dealList.add(dealBean);
					}
				}
			}
			// Every outcome, including a null result, ends with onClose.
			activity.onClose();
		}
	}

}
