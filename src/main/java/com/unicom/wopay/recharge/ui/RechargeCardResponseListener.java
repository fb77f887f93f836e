/*
 * Handles the reply that lists recharge card suppliers on RechargeCardActivity. It first closes
 * the progress dialog and stops the refreshable view, then parses the XML. On code 0 with rows it
 * hands the rows to activity.loadCardList and sends message 1 to activity.refreshHandler. Every
 * other outcome only shows a toast.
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
 * @ClassName: RechargeCardResponseListener
 * @Description:返回参数
 */
class RechargeCardResponseListener implements Response.Listener {
    final RechargeCardActivity activity;

    RechargeCardResponseListener(
    		RechargeCardActivity anActivity) {
        this.activity = anActivity;
    }

    /**
     * Closing the dialog and stopping the refresh happen before parsing, so neither stays active
     * whatever the reply holds.
     */
    public void handleResponse(XmlPullParser response) {
        // 关闭进度框
    	activity.dismissProgressDialog();

        // 停止刷新
    	activity.refreshableView.stopRefresh();

        // 解析接口返回xml
        ResponseResult result = XmlResponseParser.parseFullResults(response);

        if (result == null) {
            // 提示错误
        	activity.showToast(activity
                    .getString(R.string.wopay_comm_server_not_responding));
        } else {
            if (!result.getResultCode().equals("0")) {
                // The server's non-empty reason replaces the generic request-error text in the
                // toast.
                String errorMsg = activity
                        .getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(result.getReason())) {
                    errorMsg = result.getReason();
                }
                
                // 提示错误
                activity.showToast(errorMsg);
            } else {
                // 获取充值卡供应商列表
                ArrayList<HashMap<String, String>> resultList = result
                        .getRows();

                // Message 1 is sent only after loadCardList, so the handler reads the
                // updated uniqueCards. When there are no rows, the old buttons stay as they were.
                if (resultList == null || resultList.size() == 0) {
                    // 提示错误
                	activity.showToast(activity
                            .getString(R.string.wopay_comm_server_not_data));
                } else {
                    // 遍历获取充值卡供应商列表
                    activity.loadCardList(resultList);

                    // 发送刷新充值卡消息
                    activity.refreshHandler.sendEmptyMessage(1);
                }
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		this.handleResponse((XmlPullParser) response);
	}
}
