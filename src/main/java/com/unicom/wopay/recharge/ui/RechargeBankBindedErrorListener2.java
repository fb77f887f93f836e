/*
 * Volley error callback for RechargeBankBindedActivity: it closes the progress dialog, turns the
 * VolleyError into an error code with VolleyErrorHelper, looks that code up in the shared
 * ErrorMessages table and shows the text as a toast.
 */
package com.unicom.wopay.recharge.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.ErrorMessages;

import java.util.Map;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * 
* @ClassName: RechargeBankBindedErrorListener2 
* @Description: 请求错误回调
 */
class RechargeBankBindedErrorListener2 implements Response.ErrorListener {
    final RechargeBankBindedActivity activity;

    RechargeBankBindedErrorListener2(RechargeBankBindedActivity anActivity) {
        this.activity = anActivity;
    }

    /**
     * The dialog is closed before anything else, so it never stays on screen after a failed
     * request.
     */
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
