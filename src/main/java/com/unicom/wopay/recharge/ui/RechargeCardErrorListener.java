/*
 * Volley error callback for RechargeCardActivity's requests: it closes the progress dialog, maps
 * the VolleyError to an error code, looks up the matching text in ErrorMessages and shows it as a
 * toast.
 */
package com.unicom.wopay.recharge.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.ErrorMessages;

import java.util.Map;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * 
 * @ClassName: RechargeCardErrorListener
 * @Description:请求错误回调
 */
class RechargeCardErrorListener implements Response.ErrorListener {
    final RechargeCardActivity activity;

    RechargeCardErrorListener(
    		RechargeCardActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 关闭进度框
    	activity.dismissProgressDialog();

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
