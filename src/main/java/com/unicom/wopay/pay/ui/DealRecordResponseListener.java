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
	public void onResponse(Object paramT) {
		handleResponse((XmlPullParser) paramT);
	}

	public void handleResponse(XmlPullParser xmlPullParser) {
		// Loading is hidden first, whatever the outcome.
		activity.hideLoading();

		ResponseResult parseResponResult = XmlResponseParser.parseFullResults(xmlPullParser);
		
		if (parseResponResult == null) {
			activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
		} else if (!parseResponResult.getResultCode().equals("0")) {
			String errorMsg = activity.getString(R.string.wopay_comm_server_request_error);
			if (!TextUtils.isEmpty(parseResponResult.getReason())) {
				errorMsg = parseResponResult.getReason();
			}
			activity.onClose();
			// Header and bottom bars stay visible on a failed code only when the response still
			// carries a rows list.
			if (parseResponResult.getRows() == null) {
				activity.bottomLayout.setVisibility(View.GONE);
				activity.headerLayout.setVisibility(View.GONE);
			} else {
				activity.bottomLayout.setVisibility(View.VISIBLE);
				activity.headerLayout.setVisibility(View.VISIBLE);
			}
		} else {
			for (HashMap<String, String> rowItem : parseResponResult.getRows()) {
				// Rows with an empty value here are skipped.
				if (!TextUtils.isEmpty(rowItem.get("201101"))) {
					DealBean dealBean = new DealBean();
					dealBean.a(rowItem.get("201101")); //状态
					dealBean.b(rowItem.get("201102")); //流水号
					dealBean.c(rowItem.get("201103"));//交易时间
					dealBean.d(rowItem.get("201104")); //交易类型
					dealBean.e(rowItem.get("201105"));//支付渠道
					dealBean.f(rowItem.get("201106")); 
					dealBean.g(rowItem.get("201107"));//状态描述 
					dealBean.h(rowItem.get("201108"));
					dealBean.i(rowItem.get("201109"));
					dealBean.j(rowItem.get("201110"));//商户名称
					dealBean.k(rowItem.get("201111"));
					dealBean.l(rowItem.get("201112"));
					dealBean.m(rowItem.get("201113"));//优惠金额  
					dealBean.n(rowItem.get("201114"));
					dealBean.o(rowItem.get("201115"));
					dealBean.p(rowItem.get("201116"));
					dealBean.q(rowItem.get("201117"));
					dealBean.r(rowItem.get("201118"));
					dealBean.s(rowItem.get("201119"));
					dealBean.t(rowItem.get("201120"));
					dealBean.u(rowItem.get("201121"));
					dealBean.v(rowItem.get("201122"));
					dealBean.w(rowItem.get("201123"));
					dealBean.x(rowItem.get("201124"));
					dealBean.y(rowItem.get("201125"));
					dealBean.z(rowItem.get("201126"));
					
					// The list is capped at 50; with 45 held, only the first 5 usable rows of this
					// page are kept and the rest dropped.
					if(activity.dealList.size()<50){
						activity.dealList.add(dealBean);
					}
				}
			}
			// Both failure and success end with onClose; a null result does not call it.
			activity.onClose();
		}
	}

}
