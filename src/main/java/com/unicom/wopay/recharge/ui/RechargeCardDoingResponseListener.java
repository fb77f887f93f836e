/*
 * Handles the reply to the card recharge order request and starts status polling. A parsed reply
 * with code 0 and at least one row has the first row's value under key 201101 saved as
 * activity.orderSerial. The current time goes into activity.requestTime and
 * activity.requestOrderStatus is called. RechargeCardPollingResponseListener later measures its
 * five-minute limit from that time. A non-zero code or an empty row list ends in
 * handleRechargeResult with "0".
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 *  充值获取订单序列号返回参数
 * @ClassName: RechargeCardDoingResponseListener
 */
class RechargeCardDoingResponseListener implements Response.Listener {
    final RechargeCardDoingActivity activity;

    RechargeCardDoingResponseListener(RechargeCardDoingActivity anActivity) {
        this.activity = anActivity;
    }

    /**
     * Every failure branch that calls handleRechargeResult("0", null) sets errorMessage first. A
     * null result only shows a toast.
     */
    public void handleResponse(XmlPullParser xmlResponse) {
        // 解析订单序列号xml
        ResponseResult result = XmlResponseParser.parseFullResults(xmlResponse);

        if (result == null) {
        	activity.showToast(activity
                    .getString(R.string.wopay_comm_server_not_responding));
        } else {
            // A non-zero code fails at once, with no polling; a non-empty reason replaces the
            // generic request-error text.
            if (!result.getResultCode().equals("0")) {
            	activity.errorMessage = activity
                        .getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(result.getReason())) {
                	activity.errorMessage = result.getReason();
                }

                // 失败
                activity.handleRechargeResult("0", null);
            } else {
                // 数据
                if (result.getRows() == null || result.getRows().size() == 0) {
                	activity.errorMessage = activity
                            .getString(R.string.wopay_comm_server_not_data);

                    // 失败
                    activity.handleRechargeResult("0", null);
                    return;
                }

                // 数据不为空，则订单已提交，保存订单号用于轮询
                ArrayList<HashMap<String, String>> resultList = result.getRows();
                // HashMap.get returns null when key 201101 is absent, and that null is then stored
                // as the order serial.
                activity.orderSerial = resultList.get(0).get("201101");// 充值订单号

                // 记录请求时间
                activity.requestTime = System.currentTimeMillis();

                // 开始轮询
                activity.requestOrderStatus();
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		this.handleResponse((XmlPullParser) response);
	}
}
