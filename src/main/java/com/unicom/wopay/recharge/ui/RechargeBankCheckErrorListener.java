/*
 * Volley error callback for the bank card lookup: it dismisses the progress dialog, turns the
 * VolleyError into an error code with VolleyErrorHelper, maps that code to a message through
 * ErrorMessages and shows it as a toast on RechargeBankCheckActivity.
 */
package com.unicom.wopay.recharge.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.ErrorMessages;

import java.util.Map;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * 
 * @ClassName: RechargeBankCheckErrorListener
 */
class RechargeBankCheckErrorListener implements Response.ErrorListener {
    final RechargeBankCheckActivity activity;

    RechargeBankCheckErrorListener(
    		RechargeBankCheckActivity anActivity) {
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
