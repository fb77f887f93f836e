/*
 * Volley error callback for RechargeCardSuccessActivity: it hides the loading view, converts the
 * VolleyError to an error code with VolleyErrorHelper, looks up the matching text in ErrorMessages
 * and shows it as a toast.
 */
package com.unicom.wopay.recharge.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.ErrorMessages;

import java.util.Map;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class RechargeCardSuccessErrorListener implements Response.ErrorListener {
    final RechargeCardSuccessActivity activity;

    RechargeCardSuccessErrorListener(RechargeCardSuccessActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 隐藏等待框
    	activity.hideLoading();

        // 获取错误返回码
        String errorCode = VolleyErrorHelper.getErrorType(error);

        // 错误返回信息
        Map<String, String> errorMessages = ErrorMessages.getMessages();

        // 根据错误码获取对应错误信息
        String errorMessage = errorMessages.get(errorCode);

        // 错误提示
        activity.showToast(errorMessage);
    }
}
