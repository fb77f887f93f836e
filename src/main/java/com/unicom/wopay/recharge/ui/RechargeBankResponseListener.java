/*
 * Handles the reply that starts a bank card recharge on RechargeBankActivity. After closing the
 * loading dialog and parsing the XML, a code 0 reply with rows has its first row's values for keys
 * 201102, 201103 and 201104 saved as extraField1, orderSerial and payToken. It then posts
 * countdownRunnable to the activity handler. An empty row list or a non-zero code shows an error
 * tip instead, and an unparsable reply only shows a toast.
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

class RechargeBankResponseListener implements Response.Listener {
    final RechargeBankActivity activity;

    RechargeBankResponseListener(RechargeBankActivity anActivity) {
        this.activity = anActivity;
    }

    public void handleResponse(XmlPullParser xmlResponse) {
        // 关闭进度框
        activity.dismissLoadingDialog();

        // 解析接口返回xml
        ResponseResult result = XmlResponseParser.parseFullResults(xmlResponse);

        if (result == null) {
            activity.showToast(activity
                    .getString(R.string.wopay_comm_server_not_responding));
        } else {
            if (result.getResultCode().equals("0")) {
                // 数据集合
                ArrayList<HashMap<String, String>> resultList = result
                        .getRows();
                // With no rows the no-data text appears both as a toast and as the error tip. The
                // method returns before any field is touched, so values from an earlier reply stay
                // in place and no countdown starts.
                if (resultList == null || resultList.size() == 0) {
                	activity.showToast(activity
                            .getString(R.string.wopay_comm_server_not_data));
                    // 提示错误
                    String errorMsg = activity
                            .getString(R.string.wopay_comm_server_not_data);
                    // 错误提示
                    activity.showErrorTip(errorMsg);
                    return;
                }
                HashMap<String, String> resultLoop = resultList.get(0);

                // A missing key leaves an empty string rather than null in the activity field.
                String extraField1 = "";
                if (resultLoop.containsKey("201102")) {
                    extraField1 = resultLoop.get("201102");
                }
                
                activity.extraField1 = extraField1;

                String bankSerial = "";
                if (resultLoop.containsKey("201103")) {
                    bankSerial = resultLoop.get("201103");
                }
                
                activity.orderSerial = bankSerial;

                String payToken = "";
                if (resultLoop.containsKey("201104")) {
                    payToken = resultLoop.get("201104");
                }
                
                activity.payToken = payToken;

                // 开始倒计时
                activity.handler.post(activity.countdownRunnable);
            } else {
            	// The reason text, when non-empty, overrides the generic error and is kept in
            	// activity.errorMsg before it is shown.
            	activity.errorMsg = activity
                        .getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(result.getReason())) {
                	activity.errorMsg = result.getReason();
                }

                activity.showErrorTip(activity.errorMsg);
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		this.handleResponse((XmlPullParser) response);
	}
}
