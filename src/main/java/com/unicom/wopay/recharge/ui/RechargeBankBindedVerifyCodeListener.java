/*
 * Processes the reply to the SMS verification code request on the bound-card screen. After closing
 * the progress dialog and parsing the XML, a code 0 reply whose first row holds a non-empty value
 * under key 201101 has that value saved as activity.rechargeToken. It then posts activity.mRun to
 * the activity handler to start the countdown. A reply without rows, with an empty value or with
 * another code ends in a toast or an error line instead, and no countdown starts.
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
 * 
* @ClassName: RechargeBankBindedVerifyCodeListener 
* @Description: 短信验证码获取回调
 */
class RechargeBankBindedVerifyCodeListener implements
        Response.Listener {
    final RechargeBankBindedActivity activity;

    RechargeBankBindedVerifyCodeListener(RechargeBankBindedActivity anActivity) {
        this.activity = anActivity;
    }

    public void handleResponse(XmlPullParser xmlResponse) {
        // 关闭进度框
        activity.dismissProgressDialog();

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

                // A null row list and an empty one both count as no data; only the first row is
                // read below.
                if (resultList == null || resultList.size() == 0) {
                	activity.showToast(activity
                            .getString(R.string.wopay_comm_server_not_data));
                } else {
                    HashMap<String, String> resultLoop = resultList.get(0);
                    // Starting from an empty string puts a missing key and an empty value into the
                    // same failure branch.
                    String verifyCode = "";
                    if (resultLoop.containsKey("201101")) {
                        verifyCode = resultLoop.get("201101");
                    }
                    if (!TextUtils.isEmpty(verifyCode)) {
                        // 验证码
                    	activity.rechargeToken = verifyCode;

                        // 开始倒计时
                    	activity.handler.post(activity.mRun);
                    } else {
                    	activity.showError(activity
                                .getString(R.string.wopay_me_bankcard_join_server_getVirifyCodeFail));
                    }
                }
            } else {
            	// The server's reason replaces the generic text when it is non-empty, and the
            	// chosen text is kept in activity.pendingError before it is toasted.
            	activity.pendingError = activity
                        .getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(result.getReason())) {
                	activity.pendingError = result.getReason();
                }
                
                activity.showToast(activity.pendingError);
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		this.handleResponse((XmlPullParser) response);
	}
}
