/*
 * Handles the XML reply of the bound-card submit request. Volley hands the raw response to
 * onResponse, which casts it to XmlPullParser and passes it to handleResponse. That method closes
 * the progress dialog, parses the XML into a ResponseResult and takes one of three paths: a toast
 * when nothing could be parsed, clearing the error line and refreshing the submit button on result
 * code 0, or an error line for any other code.
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * @ClassName: RechargeBankBindedSubmitListener
 * @Description:返回参数
 */
class RechargeBankBindedSubmitListener implements
        Response.Listener {
    final RechargeBankBindedActivity activity;

    RechargeBankBindedSubmitListener(RechargeBankBindedActivity anActivity) {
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
            // Only result code "0" counts as success; every other code goes to the error branch.
            if (result.getResultCode().equals("0")) {

                // 错误提示
            	activity.showError("");

                // 更新提交按钮状态
            	activity.updateSubmitState();
            } else {
            	// The generic request-error text is used when the server gives no reason.
            	// pendingWarning keeps the text that was shown.
            	activity.pendingWarning = activity
                        .getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(result.getReason())) {
                	activity.pendingWarning = result.getReason();
                }
                
                // 错误提示
                activity.showError(activity.pendingWarning);
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		// The cast throws ClassCastException if the request delivers anything other than an
		// XmlPullParser.
		this.handleResponse((XmlPullParser) response);
	}
}
