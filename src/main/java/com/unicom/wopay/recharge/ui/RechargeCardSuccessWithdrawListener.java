/*
 * Handles the reply checked before a withdrawal from the recharge success screen. After hiding the
 * loading view and parsing the XML, a code 0 reply with a row list chooses the next screen by the
 * list's size. It opens WithdrawActivity when there is at least one row and WithdrawBindActivity
 * when the list is empty, and then finishes the success screen. A null row list, a non-zero code
 * or an unparsable reply only shows a toast.
 */
package com.unicom.wopay.recharge.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.withdraw.ui.WithdrawActivity;
import com.unicom.wopay.withdraw.ui.WithdrawBindActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RechargeCardSuccessWithdrawListener implements Response.Listener {
    final RechargeCardSuccessActivity activity;

    RechargeCardSuccessWithdrawListener(RechargeCardSuccessActivity anActivity) {
        this.activity = anActivity;
    }

    public void handleResponse(XmlPullParser xmlResponse) {
        // 隐藏等待框
        activity.hideLoading();

        ResponseResult result = XmlResponseParser.parseFullResults(xmlResponse);

        if (result == null) {
        	activity.showToast(activity
                    .getString(R.string.wopay_comm_server_not_responding));
        } else {
            if (result.getResultCode().equals("0")) {
                // 数据
                if (result.getRows() == null) {
                	activity.showToast(activity
                            .getString(R.string.wopay_comm_server_not_data));
                } else {
                    // 数据集合
                    ArrayList<HashMap<String, String>> resultList = result
                            .getRows();

                    // Unlike a null list, an empty list is not an error here: size 0 sends the
                    // user to WithdrawBindActivity.
                    int size = resultList.size();

                    // 有数据跳转提现页，否则跳转绑卡页
                    Intent intent = new Intent();
                    MyApplication.balance = MyApplication.accountId;
                    if (size > 0) {
                        intent.setClass(activity,
                                WithdrawActivity.class);
                    } else {
                        intent.setClass(activity,
                                WithdrawBindActivity.class);
                    }
                    activity.startActivity(intent);
                    // 销毁当前界面
                    activity.finish();
                }
            } else {
                // A non-empty reason from the server replaces the generic request-error text.
                String errorMsg = activity
                        .getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(result.getReason())) {
                    errorMsg = result.getReason();
                }
                // 错误提示
                activity.showToast(errorMsg);
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		this.handleResponse((XmlPullParser) response);
	}
}
