/*
 * Interprets each reply of the recharge status poll on RechargeCardDoingActivity. Codes -999 and
 * 10128888 are treated as still in progress: a new call to requestOrderStatus is scheduled five
 * seconds later, until five minutes have passed since requestTime and the poll fails with a
 * timeout message. Code 10120306 and any other non-zero code fail with the server reason. Code 0
 * ends the poll through handleRechargeResult, passing the first row on success.
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 *  充值查询是否成功
 * @ClassName: RechargeCardPollingResponseListener
 */
class RechargeCardPollingResponseListener implements Response.Listener {
    final RechargeCardDoingActivity activity;

    RechargeCardPollingResponseListener(RechargeCardDoingActivity anActivity) {
        this.activity = anActivity;
    }

    public void handleResponse(XmlPullParser xmlResponse) {
        ResponseResult result = XmlResponseParser.parseFullResults(xmlResponse);

        if (result == null) {
        	activity.showToast(activity
                    .getString(R.string.wopay_comm_server_not_responding));
        } else {
            String resultCode = result.getResultCode();

            Logger.error(RechargeCardDoingActivity.logTag, "resultcode="+resultCode);

            // 充值中，继续轮询
            if (resultCode.equals("-999") || "10128888".equals(resultCode)) {
                long curRequestTime = System.currentTimeMillis()
                        - activity.requestTime;

                // 累计时间大于5分钟，超时处理
                if (curRequestTime >= 5 * 60 * 1000) {
                	activity.errorMessage = activity
                            .getString(R.string.wopay_recharge_card_doing_timeout);
                    // 失败
                    activity.handleRechargeResult("0", null);
                } else {
                    // 等待五秒后继续轮询
                    Logger.error(RechargeCardDoingActivity.logTag, "开始等待" + curRequestTime);

                    // View.postDelayed runs the retry on the UI thread after 5000 ms. Elapsed time
                    // is measured from requestTime, set once when the order was submitted, not
                    // from the previous poll.
                    activity.rechargeIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.error(RechargeCardDoingActivity.logTag, "等待结束");

                            // 继续查询
                            Logger.error(RechargeCardDoingActivity.logTag, "调用CZ05()");
                            activity.requestOrderStatus();
                        }
                    }, 5 * 1000);
                }
            }else if("10120306".equals(resultCode)){
            	// For this code the reason is used as it is, even if empty, without the generic
            	// fallback used below.
            	activity.errorMessage = result.getReason();
                // 失败
                activity.handleRechargeResult("0", null);
            }else if (!resultCode.equals("0")) {
                activity.errorMessage = activity
                        .getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(result.getReason())) {
                	activity.errorMessage = result.getReason();
                }

                // 失败
                activity.handleRechargeResult("0", null);
            } else {
                // 充值成功或失败
                if (result.getRows() == null || result.getRows().size() == 0) {
                	activity.errorMessage = activity
                            .getString(R.string.wopay_comm_server_not_data);
                    // 失败
                    activity.handleRechargeResult("0", null);
                } else {
                    activity.orderId = result.getRows().get(0).get("201101");
                    
                    // Only the value "99999999" under key 201101 counts as success; any other
                    // value, including a missing key, takes the failure call.
                    if ("99999999".equals(activity.orderId)) {// 充值成功
                        activity.handleRechargeResult(
                                "1", result.getRows().get(0));
                    } else {// 其他为充值失败
                        activity.handleRechargeResult(
                                "0", null);
                    }
                }
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		this.handleResponse((XmlPullParser) response);
	}
}
