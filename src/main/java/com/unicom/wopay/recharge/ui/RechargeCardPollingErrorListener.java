/*
 * Volley error callback for the recharge status poll: it resolves the error code to a message
 * through ErrorMessages, stops the recharge icon animation and shows the message as a toast.
 */
package com.unicom.wopay.recharge.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.ErrorMessages;

import java.util.Map;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 *  充值查询是否成功请求错误
 * @ClassName: RechargeCardPollingErrorListener
 */
class RechargeCardPollingErrorListener implements Response.ErrorListener {
    final RechargeCardDoingActivity activity;

    RechargeCardPollingErrorListener(RechargeCardDoingActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 获取错误返回码
        String errorCode = VolleyErrorHelper.getErrorType(error);

        // 错误返回信息
        Map<String, String> errorMessages = ErrorMessages.getMessages();
        
        // 根据错误码获取对应错误信息
        String errorMessage = errorMessages.get(errorCode);
        // This callback schedules no further poll, unlike the pending branch of the response
        // listener.
        activity.rechargeIcon.clearAnimation();// 停止动画效果
        
        // 提示错误
        activity.showToast(errorMessage);
    }
}
